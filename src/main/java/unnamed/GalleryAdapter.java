/*
 * Keeps the full photo list and a filtered list, shownPhotos, which the grid binds and counts.
 * filter(path) rebuilds shownPhotos from photos and remembers the path, so a later reload can
 * apply the same folder again. Glide loads each cell from the photo's file path, and a tap passes
 * that path to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnemex.impressiveneon.R;

import java.util.ArrayList;

/**
 * The photo grid. It shows the photos of one folder, or all of them for a null folder path.
 */
public class GalleryAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface GalleryAdapterListener {
        void onPhotoSelected(String path);
    }

    public final Context context;
    public final ArrayList<Photo> photos;
    public final GalleryAdapterListener listener;
    /**
     * Stays empty until filter is first called, so the grid shows nothing before then.
     */
    public final ArrayList<Photo> shownPhotos = new ArrayList<>();
    /**
     * Null means all photos; LoadImagesTask passes this value back into filter after a reload.
     */
    public String folderPath;

    public GalleryAdapter(Context context, ArrayList<Photo> photos, GalleryAdapterListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    public void filter(String path) {
        folderPath = path;
        shownPhotos.clear();
        for (Photo photo : photos) {
            // Only an exact match on the photo's folder string counts, so photos in subfolders of
            // the chosen path are left out.
            if (path == null || path.equals(photo.folder)) {
                shownPhotos.add(photo);
            }
        }
        // The filtered list can change size completely, so all rows are refreshed.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The path is captured when the row is bound, so a tap reports the photo shown in that
        // cell.
        final String path = shownPhotos.get(position).path;
        Glide.with(context).load(path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoSelected(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownPhotos.size();
    }
}
