package unnamed;

import android.app.Activity;
import android.os.Environment;

import com.evnemex.impressiveneon.R;

import java.io.File;

/**
 * Scans the app's output folder (named by R.string.folder_video at the root of external storage,
 * where saved photos and videos go) a while after the gallery starts.
 */
public class DelayedScanTask implements Runnable {

    public final GalleryScanner scanner;
    public final String packageName;
    public final Activity activity;

    public DelayedScanTask(GalleryScanner scanner, String packageName, Activity activity) {
        this.scanner = scanner;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void run() {
        scanner.scan(activity, new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_video)));
    }
}
