// Stand-in for the ads SDK's interstitial ad (no ad network here): b() loads it at once, and
// showing it (a.d()) reports it closed to its listener.
package unnamed;

import android.content.Context;

public class hr {

    public final Context context;
    public final Ad a = new Ad();

    public hr(Context context) {
        this.context = context;
    }

    public boolean a() {
        return a.loaded;
    }

    public void a(AdListener listener) {
        a.listener = listener;
    }

    public void b() {
        a.loaded = true;
    }

    public static class Ad {
        public boolean loaded;
        public AdListener listener;

        public void d() {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
