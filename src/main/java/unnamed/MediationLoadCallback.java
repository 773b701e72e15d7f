/*
 * Callback receiving a mediation load failure as a message string.
 */
package unnamed;

public interface MediationLoadCallback<MediationAdT, MediationAdCallbackT>
{
    public abstract void onError(String message);
}
