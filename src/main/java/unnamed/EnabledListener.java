/*
 * Single-method callback that receives a new enabled state.
 */
package unnamed;

public interface EnabledListener {
    public void onEnabledChanged(boolean enabled);
}
