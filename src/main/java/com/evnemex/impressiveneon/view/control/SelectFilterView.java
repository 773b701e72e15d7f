/*
 * Shows a horizontal strip of preset filter thumbnails and an intensity bar, and forwards both to
 * the editing activity. setBitmap must run before the strip can show or scroll, since it builds
 * FilterAdapter from a 150-pixel-wide copy of the photo. Picking a preset calls onChangeFilter on
 * the listener cast to EditPhotoActivity.FilterCallback. Dragging the bar sets the intensity of
 * the PresetFilter at index 0 of the activity's filter group and redraws the preview.
 */
package com.evnemex.impressiveneon.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.EditPhotoActivity;

import unnamed.FilterAdapter;
import unnamed.FilterPresets;
import unnamed.PresetFilter;

public class SelectFilterView extends LinearLayout {

    public FilterAdapter filterAdapter;

    public RecyclerView filterRecycler;
    public SeekBar seekBar;
    public FilterChangeListener listener;

    /**
     * Needs setBitmap to have run first, since filterAdapter is only assigned there.
     */
    public void scrollToSelected() {
        filterRecycler.scrollToPosition(filterAdapter.selectedPosition);
    }

    public SelectFilterView(Context context) {
        super(context);
        initView();
    }

    public SelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap src) {

        int filterW = 150;
        // Height keeps the source aspect ratio in integer math, multiplying before dividing so the
        // ratio is not truncated. A 1200x900 photo gives 150*900/1200 = 112, and a zero-width
        // source throws ArithmeticException.
        int filterH = 150 * src.getHeight() / src.getWidth();
        Bitmap bitmap = Bitmap.createScaledBitmap(src, filterW, filterH, false);
        // Each call builds a new adapter over FilterPresets.Holder.INSTANCE, which replaces the
        // previous adapter and its selection.
        filterAdapter = new FilterAdapter(getContext(), bitmap, FilterPresets.Holder.INSTANCE, adapterListener);
        filterRecycler.setAdapter(filterAdapter);
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_select_filter, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        setOrientation(LinearLayout.VERTICAL);
        //Find views
        filterRecycler = findViewById(R.id.rcvFilter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        seekBar = findViewById(R.id.seekBar);
        //Set OnChangeSeekBar
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public FilterAdapter.Listener adapterListener = new FilterAdapter.Listener() {
        @Override
        public void onItemClick(int value) {

            //Hide the seek bar when no filter is selected
            seekBar.setVisibility(value == 0 ? INVISIBLE : VISIBLE);

            //Pass value
            if (listener != null) {
                ((EditPhotoActivity.FilterCallback) listener).onChangeFilter(value);
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags count, so setProgress calls made from code leave the intensity alone.
            if (!fromUser) {
                return;
            }
            //Pass seek value
            int value = 50 + progress;
            // The intensity is the position offset by 50: progress 30 gives 80, and progress 0
            // gives 50.
            if (listener != null) {
                EditPhotoActivity.FilterCallback callback = (EditPhotoActivity.FilterCallback) listener;
                ((PresetFilter) callback.activity.filterGroup.getFilter(0)).setIntensity(value);
                EditPhotoActivity activity = callback.activity;
                // Handing the group back makes the preview redraw with the new intensity.
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * This interface has no methods. The listener is always cast to
     * EditPhotoActivity.FilterCallback.
     */
    public static interface FilterChangeListener {
    }
}
