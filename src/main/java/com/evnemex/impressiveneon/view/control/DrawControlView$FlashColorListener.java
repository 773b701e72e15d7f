package com.evnemex.impressiveneon.view.control;

import java.util.ArrayList;

import unnamed.FlashColorAdapter;
import unnamed.GlowColor;

/**
 * Adapts a flash-list click to selectFlashColorGroup, which takes the list before the position.
 */
public class DrawControlView$FlashColorListener implements FlashColorAdapter.Listener {

    public final DrawControlView this$0;

    public DrawControlView$FlashColorListener(DrawControlView view) {
        this.this$0 = view;
    }

    @Override
    public void onItemClick(int position, ArrayList<GlowColor> arrayList) {
        DrawControlView.selectFlashColorGroup(this.this$0, arrayList, position);
    }
}
