package com.evnemex.impressiveneon.ui;

import com.evnemex.impressiveneon.view.control.AdjustFilterView;

/**
 * The adjust panel's listener: the panel reaches the filter group and the preview through this$0.
 */
public class EditPhotoActivity$AdjustFilterCallback implements AdjustFilterView.AdjustFilterListener {

    public final EditPhotoActivity this$0;

    public EditPhotoActivity$AdjustFilterCallback(EditPhotoActivity activity) {
        this.this$0 = activity;
    }
}
