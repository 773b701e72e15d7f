// Stands in for the ads SDK (no ad network here): its providers, listener sets and executors.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

interface InstanceProvider<T> {
  T get();
}

interface InstanceFactory<T> extends InstanceProvider<T> {}

interface SetProvider<T> extends InstanceProvider<Set<T>> {}

/** Base of the factories: makes a new product on each get(); their inputs are not needed. */
class ProductFactory<T> implements InstanceProvider<T> {
  final Supplier<T> maker;

  ProductFactory(Supplier<T> maker) {
    this.maker = maker;
  }

  @Override
  public T get() {
    return maker.get();
  }
}

final class ScopedProviders {
  /** A provider that asks the given one once and then keeps answering with that object. */
  static <T> InstanceProvider<T> scoped(InstanceProvider<T> factory) {
    return new InstanceProvider<T>() {
      boolean made;
      T instance;

      @Override
      public synchronized T get() {
        if (!made) {
          instance = factory.get();
          made = true;
        }
        return instance;
      }
    };
  }
}

final class SetProviders {
  static SetProviderBuilder builder(int individualCount, int collectionCount) {
    return new SetProviderBuilder(individualCount, collectionCount);
  }
}

final class SetProviderBuilder {
  final List<InstanceProvider<?>> individualProviders;
  final List<InstanceProvider<?>> collectionProviders;

  SetProviderBuilder(int individualCount, int collectionCount) {
    individualProviders = new ArrayList<>(individualCount);
    collectionProviders = new ArrayList<>(collectionCount);
  }

  /** A provider of one set: each single provider's object plus every set provider's objects. */
  @SuppressWarnings("unchecked")
  <T> InstanceProvider<T> build() {
    List<InstanceProvider<?>> singles = new ArrayList<>(individualProviders);
    List<InstanceProvider<?>> sets = new ArrayList<>(collectionProviders);
    return () -> {
      Set<Object> all = new LinkedHashSet<>();
      for (InstanceProvider<?> p : singles) all.add(p.get());
      for (InstanceProvider<?> p : sets) all.addAll((Collection<?>) p.get());
      return (T) all;
    };
  }
}

final class SingletonSet {
  final Object element;

  private SingletonSet(Object element) {
    this.element = element;
  }

  static SingletonSet of(Object element) {
    return new SingletonSet(element);
  }
}

class ListenerPair<T> {
  final T listener;
  final Executor executor;

  ListenerPair(T listener, Executor executor) {
    this.listener = listener;
    this.executor = executor;
  }
}

final class ListenerWithExecutor<T> extends ListenerPair<T> {
  ListenerWithExecutor(T listener, Executor executor) {
    super(listener, executor);
  }
}

interface TaskExecutor extends Executor {}

interface ListeningTaskExecutor extends TaskExecutor {
  /** Runs the task on this executor; the result tells its outcome. */
  default <T> PendingResult<T> submit(Callable<T> task) {
    PendingResult<T> result = new PendingResult<>(task);
    execute(result);
    return result;
  }
}

final class PendingResult<T> extends FutureTask<T> {
  PendingResult(Callable<T> task) {
    super(task);
  }
}

final class AdExecutors {
  static TaskExecutor defaultExecutor;
}

enum DefaultExecutorProvider { INSTANCE }

enum ScheduledExecutorProvider { INSTANCE }

enum CurrentTimeProvider { INSTANCE }

/** The ad format, such as "native"; unset here. */
enum AdFormatProvider implements InstanceProvider<String> {
  INSTANCE;
  String format;

  @Override
  public String get() {
    return format;
  }
}
