// Stand-in for the ads SDK's initializer (no ad network here): it keeps the app id it is given.
package unnamed;

import android.content.Context;

public class AdMobInitializer {

    public static AdMobInitializer instance;
    public String appId;

    public static AdMobInitializer getInstance() {
        if (instance == null) {
            instance = new AdMobInitializer();
        }
        return instance;
    }

    public void initialize(Context context, String appId, Object settings) {
        this.appId = appId;
    }
}
