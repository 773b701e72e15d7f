package unnamed;

import android.view.View;

public class GalleryItemClickListener
    implements android.view.View.OnClickListener {

    public final Folder adapterCallback;
    public final int position;
    public final FolderAdapter holder;

    @Override
    public void onClick(View view) {
        if(holder.listener != null) {
            FolderAdapter.FolderAdapterListener listener = holder.listener;
            listener.onFolderSelected(adapterCallback.path);
        }
    }

    public GalleryItemClickListener(FolderAdapter adapter, int position, Folder folder) {
        holder = adapter;
        this.position = position;
        adapterCallback = folder;
    }
}
