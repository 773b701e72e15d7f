package unnamed;

/**
 * Runs the waiting callback when the interstitial is closed, and loads the next one.
 */
public class InterstitialListener extends AdListener {

    public final AdManager adManager;
    public final AdCallback callback;

    public InterstitialListener(AdManager adManager, AdCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        adManager.interstitialAd.loadAd();
        adManager.runCallback(callback);
    }
}
