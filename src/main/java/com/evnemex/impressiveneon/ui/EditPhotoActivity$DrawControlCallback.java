package com.evnemex.impressiveneon.ui;

import com.evnemex.impressiveneon.view.control.DrawControlView;

/**
 * The draw panel's listener: it reaches the glow line view through this$0 and takes the single
 * colours picked on the panel as the brush colour.
 */
public class EditPhotoActivity$DrawControlCallback implements DrawControlView.DrawControlListener {

    public final EditPhotoActivity this$0;

    public EditPhotoActivity$DrawControlCallback(EditPhotoActivity activity) {
        this.this$0 = activity;
    }

    public void onSelectNormalColor(int color) {
        this$0.glowLineView.setBrushColor(color);
    }
}
