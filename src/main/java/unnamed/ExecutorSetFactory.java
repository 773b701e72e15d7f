/*
 * Builds a set that is empty when the JSON provider yields null, and otherwise holds one
 * ListenerWithExecutor pairing the provided ad state listener with the provided executor.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ExecutorSetFactory
    implements SetProvider
{

    public final InstanceProvider<AdStateListener> adProvider;
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<JSONObject> jsonProvider;

    public ExecutorSetFactory(InstanceProvider<AdStateListener> adProvider, InstanceProvider<Executor> executorProvider, InstanceProvider<JSONObject> jsonProvider)
    {
        this.adProvider = adProvider;
        this.executorProvider = executorProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public final Object get()
    {
        // All three providers are queried on every get, even when a null JSON result leaves the
        // listener and executor out.
        AdStateListener ad = adProvider.get();
        Executor executor = executorProvider.get();
        JSONObject json = (JSONObject)jsonProvider.get();
        Object obj;
        if(json == null) obj = Collections.emptySet();
        else
            obj = Collections.singleton(new ListenerWithExecutor<>(ad, executor));

        Object set = obj;
        // Neither branch yields null, so this check passes.
        SdkUtil.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
