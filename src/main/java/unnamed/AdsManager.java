package unnamed;

import android.app.Activity;

/**
 * Loads the app's one interstitial for the activity it is given and shares it with AdManager.
 */
public class AdsManager {

    public static AdsManager instance;
    public Activity activity;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd();
        AdManager.getInstance().interstitialAd = interstitialAd;
    }

    public void showAd(AdCallback callback) {
        AdManager.getInstance().showInterstitial(callback);
    }
}
