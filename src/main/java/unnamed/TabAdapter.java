/*
 * Lists the sub-folders of the sticker assets as tabs, in the order first seen and without
 * repeats, and highlights the one at selectedPosition. Each bind lists that folder again to use
 * its first file as the icon. A tap moves the highlight, rebinds every row and reports the folder
 * name parsed as a number, so each folder under sticker must be named by an integer.
 * selectedPosition starts at 0, so the first tab is highlighted before any tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnemex.impressiveneon.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One tab for each folder of assets/sticker, shown by its first sticker; a tap selects it.
 */
public class TabAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface Listener {
        void onTabSelected(int index);
    }

    public final Context context;
    public final Listener listener;
    public final ArrayList<String> tabs = new ArrayList<>();
    public int selectedPosition;

    public TabAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        try {
            // Some asset managers (Robolectric's) list a folder's files as paths: a tab is the
            // first part of each.
            for (String name : context.getAssets().list("sticker")) {
                // A plain folder name has no slash and splits into itself, so both listing styles
                // give the same tab. contains() stops a folder listed once per file from
                // repeating.
                String tab = name.split("/")[0];
                if (!tabs.contains(tab)) {
                    tabs.add(tab);
                }
            }
        } catch (IOException e) {
            // On an IO error the adapter keeps only the tabs added before it, possibly none.
            e.printStackTrace();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        try {
            String folder = "sticker/" + tabs.get(position);
            String[] stickers = context.getAssets().list(folder);
            // A folder that is empty or cannot be listed leaves the tab without an icon.
            if (stickers != null && stickers.length > 0) {
                Glide.with(context).load("file:///android_asset/" + folder + "/" + stickers[0]).into((ImageView) holder.itemView);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The background is set on every bind, so a recycled view does not keep the highlight of
        // the row it showed before.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.DKGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinding all rows clears the old highlight and draws the new one.
                notifyDataSetChanged();
                // The folder name is reported, not the position. With folders listed as 5 and 7,
                // tapping position 1 reports 7. A name that is not an integer throws
                // NumberFormatException here.
                listener.onTabSelected(Integer.parseInt(tabs.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
