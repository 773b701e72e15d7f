/*
 * Reads only the DATA column of the external images table, newest modified first, on a background
 * thread. Then, on the main thread, it replaces the photo and folder lists of the
 * ShowGalleryActivity that context must be. The folders come from the photos: an all-photos entry
 * first, then one per distinct folder in order of first appearance, so the newest photo's folder
 * comes second.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.ShowGalleryActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the media store's photos, newest first, in the background, then fills the gallery
 * activity's photo and folder lists and refreshes both adapters.
 */
public class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Photo>> {

    public interface LoadImagesCallback {
        void onLoadFinished();
    }

    public final Context context;
    public final LoadImagesCallback callback;

    public LoadImagesTask(Context context, LoadImagesCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ArrayList<Photo> doInBackground(Void... params) {
        ArrayList<Photo> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column requested, so each Photo is built from a file
                // path.
                result.add(new Photo(cursor.getString(0)));
            }
            // The cursor is closed only on this path; a null cursor simply gives an empty list.
            cursor.close();
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<Photo> result) {
        // This cast throws ClassCastException if the task was started with any other context.
        ShowGalleryActivity activity = (ShowGalleryActivity) context;
        activity.photos.clear();
        activity.photos.addAll(result);
        activity.folders.clear();
        // The entry with a null path is the one GalleryAdapter.filter treats as all photos.
        activity.folders.add(new Folder(context.getString(R.string.album), null));
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : result) {
            if (!paths.contains(photo.folder)) {
                paths.add(photo.folder);
                // The label is the last part of the path, so two folders with the same name in
                // different places both appear with the same label.
                activity.folders.add(new Folder(new File(photo.folder).getName(), photo.folder));
            }
        }
        activity.folderAdapter.notifyDataSetChanged();
        // Applies the folder filter that was already chosen to the new photo list, and the
        // callback runs after that.
        activity.galleryAdapter.filter(activity.galleryAdapter.folderPath);
        callback.onLoadFinished();
    }
}
