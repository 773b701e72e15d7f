/*
 * Shows a scrollable panel of adjustment seek bars and maps each bar's position onto one GPUImage
 * filter inside the editing activity's filter group, redrawing the preview on every change. A
 * moved bar reaches seekBarListener. It casts the listener to
 * EditPhotoActivity.AdjustFilterCallback and fetches the filter at that bar's fixed group index:
 * brightness 1, contrast 2, exposure 3, saturation 4, sharpen 5 and white balance 6. It writes the
 * new value and hands the group back to adjustImageView. A refresh icon puts its bar back to a
 * stored default, which then travels the same path. setOnAdjustFilterListener must be called
 * before any change can reach the image.
 */
package com.evnemex.impressiveneon.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.EditPhotoActivity;

import unnamed.GPUImageBrightnessFilter;
import unnamed.GPUImageContrastFilter;
import unnamed.GPUImageExposureFilter;
import unnamed.GPUImageSaturationFilter;
import unnamed.GPUImageSharpenFilter;
import unnamed.GPUImageWhiteBalanceFilter;

public class AdjustFilterView extends NestedScrollView {

    public SeekBar brightnessSeekBar, contrastSeekBar, exposureSeekBar, shadowSeekBar, saturationSeekBar,
                sharpenSeekBar, temperatureSeekBar, highlightSeekBar;
    public ImageView brightnessRefresh, contrastRefresh, exposureRefresh, highlightRefresh, shadowRefresh,
                saturationRefresh, sharpenRefresh, temperatureRefresh;
    public AdjustFilterListener listener;

    /**
     * Default position for each bar. At 50 the formulas in seekBarListener give brightness 0,
     * contrast 1, exposure 0, saturation 1, sharpness 0 and temperature 5000.
     */
    public int brightnessProgress = 50;
    public int contrastProgress = 50;
    public int exposureProgress = 50;
    public int saturationProgress = 50;
    public int sharpenProgress = 50;
    public int temperatureProgress = 50;

    public AdjustFilterView(Context context) {
        super(context);
        // Field initializers such as seekBarListener and refreshClickListener have already run
        // once super returns, so initView can attach them here without getting nulls.
        initView();
    }

    public AdjustFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdjustFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnAdjustFilterListener(AdjustFilterListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        // The inflated layout has to be attached to this view first, because every findViewById
        // below searches it.
        inflate(getContext(), R.layout.view_adjust_filter, this);
        setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary));

        //Find views
        brightnessSeekBar = findViewById(R.id.brightnessSeekBar);
        contrastSeekBar = findViewById(R.id.contrastSeekBar);
        exposureSeekBar = findViewById(R.id.exposureSeekBar);
        shadowSeekBar = findViewById(R.id.shadowSeekBar);
        saturationSeekBar = findViewById(R.id.saturationSeekBar);
        sharpenSeekBar = findViewById(R.id.sharpenSeekBar);
        temperatureSeekBar = findViewById(R.id.temperatureSeekBar);
        highlightSeekBar = findViewById(R.id.highlightSeekBar);
        brightnessRefresh = findViewById(R.id.brightnessRefresh);
        contrastRefresh = findViewById(R.id.contrastRefresh);
        exposureRefresh = findViewById(R.id.exposureRefresh);
        highlightRefresh = findViewById(R.id.highlightRefresh);
        shadowRefresh = findViewById(R.id.shadowRefresh);
        saturationRefresh = findViewById(R.id.saturationRefresh);
        sharpenRefresh = findViewById(R.id.sharpenRefresh);
        temperatureRefresh = findViewById(R.id.temperatureRefresh);

        //Set listeners
        brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        contrastSeekBar.setOnSeekBarChangeListener(seekBarListener);
        exposureSeekBar.setOnSeekBarChangeListener(seekBarListener);
        shadowSeekBar.setOnSeekBarChangeListener(seekBarListener);
        saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);
        sharpenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        temperatureSeekBar.setOnSeekBarChangeListener(seekBarListener);
        highlightSeekBar.setOnSeekBarChangeListener(seekBarListener);

        brightnessRefresh.setOnClickListener(refreshClickListener);
        contrastRefresh.setOnClickListener(refreshClickListener);
        exposureRefresh.setOnClickListener(refreshClickListener);
        highlightRefresh.setOnClickListener(refreshClickListener);
        shadowRefresh.setOnClickListener(refreshClickListener);
        saturationRefresh.setOnClickListener(refreshClickListener);
        sharpenRefresh.setOnClickListener(refreshClickListener);
        temperatureRefresh.setOnClickListener(refreshClickListener);
    }

    /**
     * Restores a bar by calling setProgress with its stored default. When that changes the bar's
     * value, SeekBar fires onProgressChanged with fromUser false. seekBarListener does not check
     * fromUser, so the filter is rewritten and the preview redrawn just as for a drag.
     */
    public OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == brightnessRefresh) {
                brightnessSeekBar.setProgress(brightnessProgress);
            }
            else if (v == contrastRefresh) {
                contrastSeekBar.setProgress(contrastProgress);
            }
            else if (v == exposureRefresh){
                exposureSeekBar.setProgress(exposureProgress);
            }
            else if(v == saturationRefresh){
                saturationSeekBar.setProgress(saturationProgress);
            }
            else if(v == sharpenRefresh){
                sharpenSeekBar.setProgress(sharpenProgress);
            }
            else if(v == temperatureRefresh){
                temperatureSeekBar.setProgress(temperatureProgress);
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The filter group is reached only through the listener, so without one a moved bar
            // changes nothing, and that position is not applied later.
            if(listener == null){
                return;
            }

            //Fire event: each filter sits at a fixed index in the activity's filter group
            if(seekBar == brightnessSeekBar){
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                // getFilter(1) must be a GPUImageBrightnessFilter or this cast throws
                // ClassCastException, so the activity's group order and these indices have to stay
                // in step.
                GPUImageBrightnessFilter filter = (GPUImageBrightnessFilter) callback.activity.filterGroup.getFilter(1);
                // Maps position to brightness: 50 gives 50/250 - 0.2 = 0, 0 gives -0.2 and 100
                // would give 0.2.
                filter.brightness = progress / 250.0F - 0.2F;
                // Setting the field alone does not reach the shader; setFloat pushes the value to
                // the uniform at brightnessLocation.
                filter.setFloat(filter.brightnessLocation, filter.brightness);
                EditPhotoActivity activity = callback.activity;
                // Handing the group back to the image view makes it render with the updated
                // filter.
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
            else if(seekBar == contrastSeekBar){
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                GPUImageContrastFilter filter = (GPUImageContrastFilter) callback.activity.filterGroup.getFilter(2);
                // Position 50 gives 50/100 + 0.5 = 1.0, and 0 gives 0.5.
                filter.contrast = progress / 100.0F + 0.5F;
                filter.setFloat(filter.contrastLocation, filter.contrast);
                EditPhotoActivity activity = callback.activity;
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
            else if(seekBar == exposureSeekBar){
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                GPUImageExposureFilter filter = (GPUImageExposureFilter) callback.activity.filterGroup.getFilter(3);
                // Position 50 gives 50/50 - 1 = 0, 0 gives -1 and 100 would give 1.
                filter.exposure = progress / 50.0F - 1.0F;
                filter.setFloat(filter.exposureLocation, filter.exposure);
                EditPhotoActivity activity = callback.activity;
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
            else if(seekBar == saturationSeekBar){
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                GPUImageSaturationFilter filter = (GPUImageSaturationFilter) callback.activity.filterGroup.getFilter(4);
                // Position 50 gives 1.0 and 0 gives 0.
                filter.saturation = progress / 50.0F;
                filter.setFloat(filter.saturationLocation, filter.saturation);
                EditPhotoActivity activity = callback.activity;
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
            else if(seekBar == sharpenSeekBar){
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                GPUImageSharpenFilter filter = (GPUImageSharpenFilter) callback.activity.filterGroup.getFilter(5);
                // Position 50 gives 0, 0 gives -0.5 and 100 would give 0.5.
                filter.sharpness = progress / 100.0F - 0.5F;
                filter.setFloat(filter.sharpnessLocation, filter.sharpness);
                EditPhotoActivity activity = callback.activity;
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
            else if(seekBar == temperatureSeekBar){
                // Temperature goes through setTemperature instead of a field write plus setFloat.
                // Position 50 gives 50 / 2.5 * 100 + 3000 = 5000 and 0 gives 3000, so each step
                // adds 40.
                EditPhotoActivity.AdjustFilterCallback callback = (EditPhotoActivity.AdjustFilterCallback) listener;
                ((GPUImageWhiteBalanceFilter) callback.activity.filterGroup.getFilter(6)).setTemperature(progress / 2.5F * 100.0F + 3000.0F);
                EditPhotoActivity activity = callback.activity;
                activity.adjustImageView.setFilter(activity.filterGroup);
            }
        }

        // Values are applied on every progress change during a drag, so nothing needs to happen at
        // the start or end of a touch.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * This interface has no methods. Callers must pass EditPhotoActivity.AdjustFilterCallback,
     * because the listener is cast to it.
     */
    public static interface AdjustFilterListener{
    }
}
