/*
 * Drives an ad overlay activity through its lifecycle. On first creation it reports a click and,
 * unless the intent says otherwise, that the overlay opened, then asks the registry's activity
 * launcher to show the overlay, finishing if that fails or no overlay info exists. A saved flag
 * records whether the activity had resumed, so a recreated activity that had resumed finishes at
 * once, as does a second onResume. Pause, stop and destroy call closeOnce when finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayDelegate extends LifecycleDelegate {

    public Activity activity;

    public AdOverlayInfoParcel adOverlayInfo;
    public boolean resumed = false;
    public boolean closed = false;

    public AdOverlayDelegate(Activity activity, AdOverlayInfoParcel adoverlayinfoparcel)
    {
        this.adOverlayInfo = adoverlayinfoparcel;
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        boolean flag = false;
        // Only restored state can carry the flag; a fresh start leaves it false.
        if(bundle != null) flag = bundle.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false);

        AdOverlayInfoParcel info = this.adOverlayInfo;
        if(info == null || flag)
        {
            this.activity.finish();
        }else
        {
            // A null bundle means a fresh creation, so the click and open callbacks are not
            // repeated on recreation.
            if(bundle == null)
            {
                AdClickListener clickListener = this.adOverlayInfo.clickListener;
                if(clickListener != null) clickListener.onAdClicked();
                // The extra defaults to true, so the open callback fires unless the intent
                // explicitly sets it false.
                if(this.activity.getIntent() != null && this.activity.getIntent().getBooleanExtra("shouldCallOnOverlayOpened", true))
                {
                    AdOverlayListener overlayListener = this.adOverlayInfo.overlayListener;
                    if(overlayListener != null) overlayListener.onOverlayOpened();
                }
            }

            if(!ServiceRegistry.instance.activityLauncher.launch(this.activity, this.adOverlayInfo.overlay, this.adOverlayInfo.extras))
            {
                this.activity.finish();
            }
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        return false;
    }

    @Override
    public final void onPause()
    {
        AdOverlayListener overlayListener = this.adOverlayInfo.overlayListener;
        if(overlayListener != null) overlayListener.onPause();
        if(this.activity.isFinishing()) closeOnce();
    }

    @Override
    public final void onResume()
    {
        // A second resume on the same instance ends the activity instead of notifying the listener
        // again.
        if(this.resumed)
        {
             this.activity.finish();
        }else
        {
            this.resumed = true;
            AdOverlayListener overlayListener = this.adOverlayInfo.overlayListener;
            if(overlayListener != null) overlayListener.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        bundle.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.resumed);
    }

    /**
     * Synchronized and guarded by closed so the closed callback is sent at most once, though
     * pause, stop and destroy may each call it.
     */
    public final synchronized void closeOnce()
    {
        if(!closed) {
            if(this.adOverlayInfo != null && this.adOverlayInfo.overlayListener != null) this.adOverlayInfo.overlayListener.onOverlayClosed();
            closed = true;
        }
    }

    @Override
    public final void onStop() {
        if(this.activity.isFinishing()) closeOnce();
    }

    @Override
    public final void onDestroy() {
        if(this.activity.isFinishing()) closeOnce();
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent) { }

    @Override
    public final void onRestart() { }

    @Override
    public final void onStart() { }

    @Override
    public final void onPostCreate() { }

    @Override
    public final void onNewIntent() { }

    @Override
    public final void onAdDataReady(ObjectWrapper wrapper) { }
}
