package unnamed;

import android.view.View;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.ShowGalleryActivity.FolderSelectListener;

public class GalleryItemClickListener
    implements android.view.View.OnClickListener {

    public final Folder adapterCallback;
    public final int position;
    public final FolderAdapter holder;

    @Override
    public void onClick(View view) {
        if(holder.listener != null) {
            FolderAdapter.FolderAdapterListener listener = holder.listener;
            String name = adapterCallback.name;
            FolderSelectListener selectListener = (FolderSelectListener)listener;
            selectListener.outer.folderList.setVisibility(View.INVISIBLE);
            selectListener.outer.expandIcon.setImageResource(R.drawable.ic_expand_less);
            selectListener.outer.galleryLoader.loadFolder(name);
            selectListener.outer.folderTitle.setText(name);
        }
    }

    public GalleryItemClickListener(FolderAdapter adapter, int position, Folder folder) {
        holder = adapter;
        this.position = position;
        adapterCallback = folder;
    }
}
