package unnamed;

/**
 * What runs once an interstitial is closed, or at once when none is loaded. AdsManager's callers
 * override onAdDismissed, AdManager's onContinue.
 */
public abstract class AdCallback {
    public void onAdDismissed() {
    }

    public void onContinue() {
    }
}
