/*
 * Keeps one shared interstitial, which AdsManager.init sets, behind a lazily created singleton.
 * showInterstitial shows it when it is loaded and leaves the callback to InterstitialListener;
 * otherwise it runs the callback at once.
 */
package unnamed;

/**
 * Shows the interstitial that AdsManager loads between the editor's steps, then runs the callback.
 */
public class AdManager {

    public static AdManager instance;
    public InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Calling both hooks makes a callback work whichever one it overrides.
     */
    public void runCallback(AdCallback callback) {
        callback.onAdDismissed();
        callback.onContinue();
    }

    public void showInterstitial(AdCallback callback) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new InterstitialListener(this, callback));
            interstitialAd.ad.show();
        } else {
            runCallback(callback);
        }
    }
}
