/*
 * Binds each palette in colorLists to a FlashColorView from item_flash_color and gives the row at
 * selectedPosition a grey background. A click passes the position and its palette to the listener.
 * The click handler does not change the selection itself, so the mark moves only when
 * setSelectedPosition is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.view.FlashColorView;

import java.util.ArrayList;

/**
 * The flashing colour groups of the draw panel, each shown by a FlashColorView cycling its colours.
 */
public class FlashColorAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface Listener {
        void onItemClick(int position, ArrayList<GlowColor> arrayList);
    }

    public final Context context;
    public final ArrayList<ArrayList<GlowColor>> colorLists;
    public final Listener listener;
    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public FlashColorAdapter(Context context, ArrayList<ArrayList<GlowColor>> colorLists, Listener listener) {
        this.context = context;
        this.colorLists = colorLists;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are rebound so that the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_flash_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // This cast needs the root view of item_flash_color to be a FlashColorView.
        FlashColorView view = (FlashColorView) holder.itemView;
        view.setGlowColors(colorLists.get(position));
        // The background is set on every bind, since a recycled view may still carry the grey of a
        // row that was marked before.
        view.setBackgroundColor(position == selectedPosition ? Color.GRAY : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the very list held in colorLists, not a copy.
                listener.onItemClick(position, colorLists.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorLists.size();
    }
}
