package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.EditPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs once the edit area shows the filtered photo. For a video (asVideo) it captures the glow
 * animation's frames; for a photo it draws the edit area into a .jpg of the app's output folder
 * and opens the result screen, with an empty path when writing failed.
 */
public class TempSaveRunnable implements Runnable {

    public final EditPhotoActivity activity;
    public final boolean asVideo;

    public TempSaveRunnable(EditPhotoActivity activity, boolean asVideo) {
        this.activity = activity;
        this.asVideo = asVideo;
    }

    @Override
    public void run() {
        if (asVideo) {
            activity.glowLineView.startCapture(activity.editContainer);
            return;
        }
        Bitmap image = Bitmap.createBitmap(activity.editContainer.getWidth(), activity.editContainer.getHeight(), Bitmap.Config.ARGB_8888);
        activity.editContainer.draw(new Canvas(image));
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_video));
        File file = new File(folder, "Neon_" + System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            activity.resultPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            activity.resultPath = "";
        }
        activity.openResultScreen();
    }
}
