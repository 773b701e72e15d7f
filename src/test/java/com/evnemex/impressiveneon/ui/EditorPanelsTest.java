/*
 * Drives the editor's sticker, filter and adjust panels through their public fields, using
 * EditorTest's open, drag and selectTab helpers and GalleryTest's tap. Each test opens a fresh
 * editor on a generated 400x200 photo, acts on one panel, then checks the state the editor shares:
 * the sticker list and edit flags, the filter group that the adjust image view renders, and the
 * values of the filters inside it. Slot 0 of the group holds the preset and slots 1 to 6 hold the
 * brightness, contrast, exposure, saturation, sharpen and white-balance filters, which is why
 * indexes are fixed.
 */
package com.evnemex.impressiveneon.ui;

import static com.evnemex.impressiveneon.AppRobolectric.idleUntil;
import static com.evnemex.impressiveneon.ui.EditorTest.drag;
import static com.evnemex.impressiveneon.ui.EditorTest.open;
import static com.evnemex.impressiveneon.ui.EditorTest.selectTab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.view.StickerView;
import com.evnemex.impressiveneon.view.control.AdjustFilterView;
import com.evnemex.impressiveneon.view.control.StickerListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FilterPresets;
import unnamed.GPUImageBrightnessFilter;
import unnamed.GPUImageContrastFilter;
import unnamed.GPUImageExposureFilter;
import unnamed.GPUImageFilter;
import unnamed.GPUImageFilterGroup;
import unnamed.GPUImageSaturationFilter;
import unnamed.GPUImageSharpenFilter;
import unnamed.GPUImageWhiteBalanceFilter;
import unnamed.PresetFilter;

/** The editor's sticker, filter and adjust panels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {

    /**
     * Returns once activeSticker differs from the sticker active before the tap. If idleUntil runs
     * out of rounds first, the returned sticker can still be the earlier one.
     */
    static StickerView pickSticker(EditPhotoActivity activity, int position) throws Exception {
        StickerView before = activity.activeSticker;
        GalleryTest.tap(activity.stickerListView.stickerRecycler, position);
        idleUntil(() -> activity.activeSticker != before);
        return activity.activeSticker;
    }

    @Test
    public void stickersComeFromTheTabsAndAreEditedOneAtATime() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        StickerListView list = activity.stickerListView;
        // Expects two sticker folders in the assets.
        assertEquals(2, list.tabAdapter.getItemCount());
        GalleryTest.tap(list.tabRecycler, 1);
        assertEquals(1, list.stickerAdapter.tab);
        // After the tab tap, the shown names must equal exactly what loadStickers gives for that
        // tab.
        assertEquals(list.loadStickers(1), list.stickerNames);

        // A drag moves the sticker in edit.
        StickerView first = pickSticker(activity, 0);
        // corners() gives x,y pairs. The midpoint of points 0 and 2 (indexes 0-1 and 4-5) serves
        // as a point inside the sticker to drag it by.
        float[] c = first.corners();
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        // Down at that point, a move 60 px left, then up at the same spot. Only x changes, so
        // corner 0 must shift by exactly -60.
        drag(activity.editContainer, x, y, x - 60, y, x - 60, y);
        assertEquals(c[0] - 60, first.corners()[0], 0.01);

        StickerView second = pickSticker(activity, 1);
        assertEquals(2, activity.stickerViews.size());
        assertSame(activity.editContainer, second.getParent());
        // Adding a sticker takes the earlier one out of edit, so only the newest is in edit.
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        // A tap on the first sticker puts it in edit.
        drag(activity.editContainer, x - 60, y, x - 60, y);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);

        // A touch on the drawing surface takes it out of edit.
        drag(activity.editContainer, 5, 5, 6, 6);
        assertFalse(first.inEdit);

        // The other corner scales and turns the sticker in edit; the delete corner removes it.
        second.setInEdit(true);
        c = second.corners();
        // Dragging corner 4-5 outward by 10 px in both directions must widen the x span between
        // corners 0 and 2.
        drag(activity.editContainer, c[4], c[5], c[4] + 10, c[5] + 10, c[4] + 10, c[5] + 10);
        assertTrue(second.corners()[4] - second.corners()[0] > c[4] - c[0]);
        // A lone down on corner 0-1 hits the delete corner, which takes the sticker out of both
        // the container and stickerViews.
        drag(activity.editContainer, second.corners()[0], second.corners()[1]);
        assertNull(second.getParent());
        assertEquals(1, activity.stickerViews.size());
    }

    @Test
    public void aPresetGoesFirstInTheFilterGroupWithItsIntensity() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        selectTab(activity, R.id.filter);
        SeekBar bar = activity.selectFilterView.seekBar;
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(FilterPresets.Holder.INSTANCE.filters.size(), activity.selectFilterView.filterAdapter.getItemCount());
        // Slot 1 is read before the preset tap so the test can show that the tap replaces only
        // slot 0.
        GPUImageFilter brightness = activity.filterGroup.getFilter(1);

        // Adapter position 2 maps directly to index 2 of FilterPresets.
        GalleryTest.tap(activity.selectFilterView.filterRecycler, 2);
        PresetFilter preset = FilterPresets.Holder.INSTANCE.filters.get(2).filter;
        assertSame(preset, activity.filterGroup.getFilter(0));
        assertSame(brightness, activity.filterGroup.getFilter(1));
        assertSame(activity.filterGroup, activity.adjustImageView.filter);
        // The intensity bar is visible only while a preset is chosen.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Night darkens grey and turns it blue; Warm and Cold cast it opposite ways.
        int grey = 0xFF808080;
        int night = preset.filterColor(grey);
        assertTrue(Color.red(night) < 0x50 && Color.blue(night) > Color.red(night) + 0x20);
        int warm = FilterPresets.Holder.INSTANCE.filters.get(6).filter.filterColor(grey);
        int cold = FilterPresets.Holder.INSTANCE.filters.get(5).filter.filterColor(grey);
        assertTrue(Color.red(warm) > Color.blue(warm) && Color.red(cold) < Color.blue(cold));
        // Calling the listener directly with fromUser true runs the same path as a user's drag.
        // Progress 30 must give intensity 80, inside the 50 to 100 range.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        assertEquals(80, preset.intensity);
        // filterColor mixes the look with the original by intensity/100. At 80, red is 0.8 times
        // Night's red plus 0.2 times grey's 0x80 (128), within 1 for rounding.
        assertEquals(0.8 * Color.red(night) + 0.2 * 0x80, Color.red(preset.filterColor(grey)), 1);

        GalleryTest.tap(activity.selectFilterView.filterRecycler, 0);
        // Position 0 puts a plain GPUImageFilter into slot 0 instead of removing it, so the adjust
        // filters stay at slots 1 to 6.
        assertEquals(GPUImageFilter.class, activity.filterGroup.getFilter(0).getClass());
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void theAdjustBarsSetTheirFiltersAndResetTo50() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        AdjustFilterView panel = activity.adjustFilterView;
        GPUImageFilterGroup group = activity.filterGroup;
        // Each bar is pushed to an end of its range, 0 or 100, to check the end value of its
        // filter.
        panel.brightnessSeekBar.setProgress(100);
        panel.contrastSeekBar.setProgress(0);
        panel.exposureSeekBar.setProgress(100);
        panel.saturationSeekBar.setProgress(0);
        panel.sharpenSeekBar.setProgress(100);
        panel.temperatureSeekBar.setProgress(0);
        assertEquals(0.2f, ((GPUImageBrightnessFilter) group.getFilter(1)).brightness, 1e-6);
        // Contrast and sharpness both read 0.5, but from opposite ends of their bars (0 and 100),
        // so each bar has its own scale.
        assertEquals(0.5f, ((GPUImageContrastFilter) group.getFilter(2)).contrast, 1e-6);
        assertEquals(1f, ((GPUImageExposureFilter) group.getFilter(3)).exposure, 1e-6);
        assertEquals(0f, ((GPUImageSaturationFilter) group.getFilter(4)).saturation, 1e-6);
        assertEquals(0.5f, ((GPUImageSharpenFilter) group.getFilter(5)).sharpness, 1e-6);
        assertEquals(3000f, ((GPUImageWhiteBalanceFilter) group.getFilter(6)).temperature, 1e-3);
        assertSame(group, activity.adjustImageView.filter);

        // Each refresh button puts its bar back to 50, and the filter follows to the middle value:
        // brightness 0 and temperature 5000.
        panel.brightnessRefresh.performClick();
        panel.temperatureRefresh.performClick();
        assertEquals(50, panel.brightnessSeekBar.getProgress());
        assertEquals(0f, ((GPUImageBrightnessFilter) group.getFilter(1)).brightness, 1e-6);
        assertEquals(5000f, ((GPUImageWhiteBalanceFilter) group.getFilter(6)).temperature, 1e-3);
        // Runs any main-looper work the refresh clicks posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
