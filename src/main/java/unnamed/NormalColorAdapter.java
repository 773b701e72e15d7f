/*
 * Shows each entry of colors as an item_color ImageView tinted with that colour, and gives
 * selectedPosition a grey background. Unlike the flash colour list, a tap moves the mark to the
 * tapped row before passing the colour value to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;

/**
 * The single colours of the draw panel; a tap selects one and hands on its colour value.
 */
public class NormalColorAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface Listener {
        void onItemClick(int colorValue);
    }

    public final Context context;
    public final int[] colors;
    public final Listener listener;
    /**
     * -1 matches no row, so nothing is marked until a tap or a call to setSelectedPosition.
     */
    public int selectedPosition = -1;

    public NormalColorAdapter(Context context, int[] colors, Listener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Both the old and the new marked rows must be redrawn, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        ImageView view = (ImageView) holder.itemView;
        // setColorFilter tints the item's image with the colour rather than filling the whole
        // view.
        view.setColorFilter(colors[position]);
        view.setBackgroundColor(position == selectedPosition ? Color.GRAY : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated first, so selectedPosition already holds the tapped row
                // when the listener runs.
                setSelectedPosition(position);
                listener.onItemClick(colors[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
