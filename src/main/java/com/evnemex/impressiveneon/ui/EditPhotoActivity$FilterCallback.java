package com.evnemex.impressiveneon.ui;

import com.evnemex.impressiveneon.view.control.SelectFilterView;

import unnamed.FilterPresets;
import unnamed.PresetFilter;
import unnamed.wo;
import unnamed.xo;

/**
 * The filter panel's listener: a picked preset goes at index 0 of a new filter group that keeps
 * the six adjustments, and the preview gets the group.
 */
public class EditPhotoActivity$FilterCallback implements SelectFilterView.FilterChangeListener {

    public final EditPhotoActivity this$0;

    public EditPhotoActivity$FilterCallback(EditPhotoActivity activity) {
        this.this$0 = activity;
    }

    public void onChangeFilter(int index) {
        PresetFilter preset = FilterPresets.Holder.INSTANCE.filters.get(index).filter;
        wo group = new wo();
        group.a(preset == null ? new xo() : preset);
        for (int i = 1; i <= 6; i++) {
            group.a(this$0.filterGroup.getFilter(i));
        }
        // Kept so refreshAfterSave and onResume apply the same group later.
        this$0.filterGroup = group;
        this$0.adjustImageView.setFilter(this$0.filterGroup);
    }
}
