package unnamed;

import com.evnemex.impressiveneon.ui.EditPhotoActivity;

/**
 * Ends the editor's loading once the photo is laid out, with the glow view as the Sticker tab,
 * selected at start, sets it.
 */
public class PostLoadRunnable implements Runnable {

    public final EditPhotoActivity activity;

    public PostLoadRunnable(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.glowLineView.startPlayback();
    }
}
