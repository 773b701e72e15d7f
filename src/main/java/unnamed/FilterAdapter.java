/*
 * Binds each FilterPresets entry to a row from item_filter, with the thumbnail rendered through
 * that preset's filter by GPUImage and the preset's name beside it. The row at selectedPosition
 * gets a cyan background. A click goes to a FilterClickListener built from this adapter, the row's
 * position and its preset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;

/**
 * The presets as thumbnails of the photo, each drawn with its filter; the selected one is framed.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public interface Listener {
        void onItemClick(int value);
    }

    public final Context context;
    public final Bitmap thumbnail;
    public final FilterPresets presets;
    public final Listener listener;
    /**
     * Defaults to 0, so the first row is marked until the position changes.
     */
    public int selectedPosition;

    public FilterAdapter(Context context, Bitmap thumbnail, FilterPresets presets, Listener listener) {
        this.context = context;
        this.thumbnail = thumbnail;
        this.presets = presets;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageFilter filter = presets.filters.get(position);
        // A new renderer is made on each bind, so the thumbnail is filtered again every time a row
        // is bound.
        GPUImage renderer = new GPUImage(context);
        renderer.setImage(thumbnail);
        // A preset with no filter falls back to a plain GPUImageFilter, which passes the image
        // through unchanged.
        renderer.setFilter(filter.filter == null ? new GPUImageFilter() : filter.filter);
        holder.image.setImageBitmap(renderer.getBitmapWithFilterApplied());
        // Only the row whose position equals selectedPosition is cyan; every other row is reset to
        // transparent, because recycled holders keep their old background.
        holder.image.setBackgroundColor(position == selectedPosition ? Color.CYAN : Color.TRANSPARENT);
        holder.name.setText(filter.name);
        holder.itemView.setOnClickListener(new FilterClickListener(this, position, filter));
    }

    @Override
    public int getItemCount() {
        return presets.filters.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFilter);
            name = itemView.findViewById(R.id.tvFilter);
        }
    }
}
