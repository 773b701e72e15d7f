/*
 * Turns a list of asset file names into sticker thumbnails. setStickers records the tab and
 * refills the adapter's own list in place, then rebinds. Each bound row builds one relative path
 * that serves both for loading the image through Glide's android_asset URL and as the value handed
 * to the listener on tap.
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
 * The stickers of one tab, from the assets folder sticker/<tab>; a tap hands on the sticker's
 * asset path.
 */
public class StickerAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface OnStickerSelectListener {
        void onStickerSelected(String path);
    }

    public final Context context;
    public final ArrayList<String> names;
    public final OnStickerSelectListener listener;
    public int tab;

    /**
     * The adapter keeps and later changes the very list passed here.
     */
    public StickerAdapter(Context context, ArrayList<String> names, OnStickerSelectListener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    public void setStickers(int tab, ArrayList<String> names) {
        this.tab = tab;
        // clear() runs before addAll, so the argument must be a different list from this.names, or
        // the adapter ends up empty.
        this.names.clear();
        this.names.addAll(names);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final String path = "sticker/" + tab + "/" + names.get(position);
        // The cast needs the root of item_sticker to be an ImageView.
        Glide.with(context).load("file:///android_asset/" + path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStickerSelected(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
