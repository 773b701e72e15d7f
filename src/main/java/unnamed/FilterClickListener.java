/*
 * Click handler for one item in a FilterAdapter. It moves the adapter's selection to its index and
 * tells the adapter's listener.
 */
package unnamed;

import android.view.View;

public class FilterClickListener implements View.OnClickListener {

    public final FilterAdapter adapter;
    public final int index;
    public final ImageFilter filter;

    public FilterClickListener(FilterAdapter adapter, int index, ImageFilter filter) {
        this.adapter = adapter;
        this.index = index;
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        // Clicking the already selected item does nothing, so the adapter is not refreshed and the
        // listener is not called again.
        if (this.adapter.selectedPosition == this.index) {
            return;
        }
        this.adapter.selectedPosition = this.index;
        adapter.notifyDataSetChanged();
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.index);
        }
    }
}
