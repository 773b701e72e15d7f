// Stand-in for the ads SDK's interstitial ad (no ad network here): loadAd() loads it at once, and
// showing it (ad.show()) reports it closed to its listener.
package unnamed;

import android.content.Context;

public class InterstitialAd {

    public final Context context;
    public final Ad ad = new Ad();

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return ad.loaded;
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loaded = true;
    }

    public static class Ad {
        public boolean loaded;
        public AdListener listener;

        public void show() {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
