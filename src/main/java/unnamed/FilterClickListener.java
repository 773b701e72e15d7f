package unnamed;

import android.view.View;

/**
 * Each listener is bound to one list position and the filter shown there.
 */
public class FilterClickListener implements View.OnClickListener {

    public final FilterAdapter filterView;
    public final int index;
    public final ImageFilter filter;

    public FilterClickListener(FilterAdapter filterView, int index, ImageFilter filter) {
        this.filterView = filterView;
        this.index = index;
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        // Tapping the already selected item does nothing: no refresh and no callback.
        if (this.filterView.selectedPosition == this.index) {
            return;
        }
        // The selection is updated before observers are notified, so rebinding sees the new
        // position.
        this.filterView.selectedPosition = this.index;
        filterView.notifyDataSetChanged();
        if (this.filterView.listener != null) {
            this.filterView.listener.onItemClick(this.index);
        }
    }
}
