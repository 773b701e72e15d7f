// Stand-in for the ads SDK's ad listener base (no ad network here).
package unnamed;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
