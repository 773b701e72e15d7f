package unnamed;

import android.os.AsyncTask;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * Encodes the captured frames of a folder into an .mp4 in the background and hands its path to the
 * callback ("" when encoding failed).
 */
public class VideoEditorTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onVideoSaved(String path);
    }

    public final VideoEditor videoEditor;
    public final String framesPath;
    public final Callback callback;

    public VideoEditorTask(VideoEditor videoEditor, String framesPath, Callback callback) {
        this.videoEditor = videoEditor;
        this.framesPath = framesPath;
        this.callback = callback;
    }

    @Override
    public String doInBackground(Void... params) {
        String path = videoEditor.executeConvertPictureToVideo(framesPath, 50);
        return path == null ? "" : path;
    }

    @Override
    public void onPostExecute(String path) {
        callback.onVideoSaved(path);
    }
}
