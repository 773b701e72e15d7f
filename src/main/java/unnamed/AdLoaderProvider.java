/*
 * Produces client signals asynchronously for an ad request. produce() queues a task on the
 * supplied executor, and the task decides when it runs whether to gather signals for the stored
 * context and ad types. The result arrives through the returned PendingResult.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The three fields are set once in the constructor and read only inside the queued task.
 */
public final class AdLoaderProvider implements SignalSource<ClientSignals> {
  public final TaskExecutor executor;
  public final Context context;
  public final Set<String> adTypes;

  public AdLoaderProvider(TaskExecutor executor, Context context, Set<String> adTypes) {
    this.executor = executor;
    this.context = context;
    this.adTypes = adTypes;
  }

  @Override
  public final PendingResult<ClientSignals> produce() {
    Callable<ClientSignals> callable =
        () -> {
          Flag<Boolean> flag = Flags.CLIENT_SIGNALS_ENABLED;
          // The flag is read when the task runs, not when produce() is called. With the flag on
          // and adTypes {"banner"}, signals are collected. With adTypes {"app_open"}, or with the
          // flag off, the task returns ClientSignals(null).
          if (FlagRegistry.instance.values.get(flag).booleanValue() && (this.adTypes.contains("rewarded") || this.adTypes.contains("interstitial") || this.adTypes.contains("native") || this.adTypes.contains("banner"))) {
            return new ClientSignals(ServiceRegistry.instance.signalCollector.collect(this.context));
          }

          return new ClientSignals(null);
        };
    // The executor must be a ListeningTaskExecutor, or the cast throws ClassCastException before
    // anything is queued.
    return ((ListeningTaskExecutor) this.executor).submit(callable);
  }
}
