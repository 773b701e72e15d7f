/*
 * Passes the bound folder's path to the adapter's current listener when the item view is clicked,
 * doing nothing if the adapter has no listener at that moment.
 */
package unnamed;

import android.view.View;

public class GalleryItemClickListener
    implements android.view.View.OnClickListener {

    public final Folder folder;
    public final int position;
    public final FolderAdapter adapter;

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            FolderAdapter.FolderAdapterListener listener = adapter.listener;
            listener.onFolderSelected(folder.path);
        }
    }

    public GalleryItemClickListener(FolderAdapter adapter, int position, Folder folder) {
        this.adapter = adapter;
        this.position = position;
        this.folder = folder;
    }
}
