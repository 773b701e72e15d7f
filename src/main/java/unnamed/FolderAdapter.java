/*
 * Shows the name of each Folder entry as one TextView row from item_folder. A click is wrapped in
 * a GalleryItemClickListener that holds this adapter, the position and the folder, so it can reach
 * the adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;

import java.util.ArrayList;

/**
 * The folder list; a tap on an entry goes through GalleryItemClickListener to the listener.
 */
public class FolderAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface FolderAdapterListener {
        void onFolderSelected(String path);
    }

    public final Context context;
    public final ArrayList<Folder> folders;
    /**
     * This is the only field that is not final, so it can be replaced after the adapter is built.
     */
    public FolderAdapterListener listener;

    public FolderAdapter(Context context, ArrayList<Folder> folders, FolderAdapterListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Folder folder = folders.get(position);
        ((TextView) holder.itemView).setText(folder.name);
        // A new click listener is set on each bind, so a recycled row reports the folder it now
        // shows.
        holder.itemView.setOnClickListener(new GalleryItemClickListener(this, position, folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
