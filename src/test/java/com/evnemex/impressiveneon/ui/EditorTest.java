/*
 * Opens the photo editor directly with an image_select extra and checks how it loads, how the glow
 * line view reacts to touches on each tab, and how the draw panel's buttons, bars and colour
 * choices reach the glow line view. The static helpers are shared with EditorPanelsTest. open
 * waits for the decoded bitmap, then advances the main looper; drag sends one touch gesture; pixel
 * renders a view to read one colour; selectTab clicks a bottom tab and drains the looper. Pixel
 * checks rely on the native graphics mode, so drawing really fills the bitmaps.
 */
package com.evnemex.impressiveneon.ui;

import static com.evnemex.impressiveneon.AppRobolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.view.FlashColorView;
import com.evnemex.impressiveneon.view.control.DrawControlView;
import com.evnemex.impressiveneon.view.glowline.GlowLineView;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.GlowColor;

/** The editor's load, its draw tab and the draw panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    static EditPhotoActivity open(int width, int height) throws Exception {
        // A flat 0xFF336699 image of the given size is written to a new temp folder, so each call
        // edits its own file.
        File photo = writeImage(Files.createTempDirectory("crop").toFile(), "crop.jpg", width, height, 0xFF336699);
        Intent intent = new Intent().putExtra("image_select", Uri.fromFile(photo).toString());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The progress dialog must already show right after setup, before decoding ends.
        assertTrue(activity.progressDialog.isShowing());
        idleUntil(() -> activity.originalBitmap != null);
        // A decoded bitmap is not enough. Posted steps such as the layout and the dismissing of
        // the progress dialog run only as the looper's clock advances, and 800 ms is taken to
        // cover them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return activity;
    }

    /**
     * Coordinates come in x,y pairs: the first pair is DOWN, the last is UP and any between are
     * MOVE. With one pair, i == 0 wins, so only a DOWN is sent. Two equal pairs make a tap. All
     * events share one timestamp.
     */
    static void drag(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Draws the whole view into a new ARGB bitmap at its current size, so x and y must lie within
     * the laid-out bounds. A result of 0 means fully transparent.
     */
    static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static void selectTab(EditPhotoActivity activity, int id) {
        // A click may post work, so the looper is drained before the caller checks state.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThePhotoFittedIntoTheEditArea() throws Exception {
        EditPhotoActivity wide = open(400, 200);
        // The 400x200 photo keeps its 2:1 ratio in the edit area: 320 wide gives 320 / 2 = 160
        // high.
        assertEquals(320, wide.editContainer.getWidth());
        assertEquals(160, wide.editContainer.getHeight());
        assertFalse(wide.progressDialog.isShowing());
        assertSame(wide.filterGroup, wide.adjustImageView.filter);
        // The adjust image view holds the full 400 px bitmap; only the edit area is scaled down.
        assertEquals(400, ((android.graphics.drawable.BitmapDrawable) wide.adjustImageView.getDrawable()).getBitmap().getWidth());
        assertEquals(75, wide.selectFilterView.filterAdapter.thumbnail.getHeight());

        // A 1:4 photo is limited by height instead: it takes mainContainer's full height and a
        // quarter of it as width, so 800 high gives 200 wide (integer division).
        EditPhotoActivity tall = open(100, 400);
        int height = tall.mainContainer.getHeight();
        assertEquals(height, tall.editContainer.getHeight());
        assertEquals(height / 4, tall.editContainer.getWidth());
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheEditorWithAnError() throws Exception {
        // An empty temp file has a .jpg name but no image data, so decoding it fails.
        File unreadable = Files.createTempFile("crop", ".jpg").toFile();
        Intent intent = new Intent().putExtra("image_select", Uri.fromFile(unreadable).toString());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // Finishing the activity is the last step of the failure path, so the test waits for it.
        idleUntil(activity::isFinishing);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragDrawsAGlowingLineThatTheEraserClears() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        GlowLineView view = activity.glowLineView;
        // The editor opens on the sticker tab, where a touch draws nothing.
        drag(view, 20, 80, 100, 80, 200, 80, 300, 80);
        assertTrue(view.strokes.isEmpty());
        assertEquals(0, pixel(view, 150, 80));

        selectTab(activity, R.id.draw);
        drag(view, 20, 80, 100, 80, 200, 80, 300, 80);
        // The core of the stroke on y 80 is solid red. 10 px off the line the glow has red's
        // colour at partial alpha, and 40 px off there is nothing.
        assertEquals(Color.RED, pixel(view, 150, 80));
        int glow = pixel(view, 150, 90);
        // OR-ing in full alpha compares only the RGB part of the glow pixel with red.
        assertEquals(Color.RED, glow | 0xFF000000);
        assertTrue(Color.alpha(glow) > 0 && Color.alpha(glow) < 255);
        assertEquals(0, pixel(view, 150, 120));

        view.useEraser();
        // A vertical eraser drag across x 150 clears the line where it crosses, while the line at
        // x 60 stays red.
        drag(view, 150, 10, 150, 60, 150, 110, 150, 150);
        assertEquals(0, pixel(view, 150, 80));
        assertEquals(Color.RED, pixel(view, 60, 80));
    }

    @Test
    public void aFlashingStrokeChangesColourWhileTheAnimationPlays() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        selectTab(activity, R.id.draw);
        ArrayList<GlowColor> palette = new ArrayList<>();
        // With these values the stroke starts red, is green after 900 ms of playback and blue
        // after 1600 ms. 900 falls between 700 and 1400, and 1600 between 1400 and 2100.
        palette.add(new GlowColor(Color.RED, 700));
        palette.add(new GlowColor(Color.GREEN, 1400));
        palette.add(new GlowColor(Color.BLUE, 2100));
        activity.glowLineView.setBrushArrayColor(palette);
        drag(activity.glowLineView, 20, 80, 100, 80, 200, 80, 300, 80);
        assertEquals(Color.RED, pixel(activity.glowLineView, 150, 80));

        // Leaving the draw tab switches drawingMode off. The colours then step only as time passes
        // on the main looper.
        selectTab(activity, R.id.filter);
        assertFalse(activity.glowLineView.drawingMode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(Color.GREEN, pixel(activity.glowLineView, 150, 80));
        // 700 ms more makes 1600 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(Color.BLUE, pixel(activity.glowLineView, 150, 80));

        // Coming back turns drawing on again and shows the draw panel in place of the filter
        // panel.
        selectTab(activity, R.id.draw);
        assertTrue(activity.glowLineView.drawingMode);
        assertEquals(View.VISIBLE, activity.drawControlView.getVisibility());
        assertEquals(View.GONE, activity.selectFilterView.getVisibility());
    }

    @Test
    public void theDrawPanelSetsModeSizeAndColours() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        selectTab(activity, R.id.draw);
        DrawControlView panel = activity.drawControlView;
        GlowLineView view = activity.glowLineView;
        assertEquals(10, view.brushSize, 0);
        // A flash group's swatch steps its colours once a 20 ms frame.
        FlashColorView swatch = (FlashColorView) panel.flashColorView.getChildAt(0);
        int elapsed = swatch.elapsed;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // elapsed grows by exactly the looper time: 200 ms is ten 20 ms frames.
        assertEquals(elapsed + 200, swatch.elapsed);

        // Eraser mode hides the colour row and relabels the size text. The same bar then sets
        // eraserSize directly, so progress 120 gives 120.
        panel.eraserModeButton.performClick();
        assertTrue(view.eraserMode);
        assertEquals(View.INVISIBLE, panel.layoutColor.getVisibility());
        assertEquals("Eraser size", panel.sizeText.getText().toString());
        panel.sizeSeekBar.setProgress(120);
        assertEquals(120, view.eraserSize, 0);

        panel.drawModeButton.performClick();
        assertFalse(view.eraserMode);
        // Switching back puts the bar at 50. Progress 102 must give brush size 20, so brush size
        // is not the raw progress, as eraser size is.
        assertEquals(50, panel.sizeSeekBar.getProgress());
        panel.sizeSeekBar.setProgress(102);
        assertEquals(20, view.brushSize, 0);

        // A plain colour becomes a one-colour palette and shows the selected mark.
        GalleryTest.tap(panel.normalColorView, 2);
        assertEquals(panel.normalColorAdapter.colors[2], view.brushPalette.get(0).color);
        assertEquals(View.VISIBLE, panel.selectedMark.getVisibility());

        // A flash group makes its colour list the palette, clears the plain row's selection to -1
        // and hides the mark, so only one row holds a selection at a time.
        GalleryTest.tap(panel.flashColorView, 3);
        assertEquals(panel.colorLists.get(3), view.brushPalette);
        assertEquals(3, panel.flashColorAdapter.selectedPosition);
        assertEquals(-1, panel.normalColorAdapter.selectedPosition);
        assertEquals(View.GONE, panel.selectedMark.getVisibility());
    }

    @Test
    public void theColourWheelChoosesOrCancels() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        DrawControlView panel = activity.drawControlView;
        // The wheel opens in an AlertDialog, and the first child of its custom frame is the
        // ColorPickerView.
        panel.imgChooseColor.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ColorPickerView picked = (ColorPickerView) frame.getChildAt(0);
        // A tap near the wheel's right edge, half-way down, is expected to pick pure red.
        drag(picked, picked.getWidth() - 2, picked.getHeight() / 2f, picked.getWidth() - 2, picked.getHeight() / 2f);
        int red = picked.getSelectedColor();
        assertEquals(Color.RED, red);
        // Only the positive button copies the colour into the panel and the brush palette. The
        // negative button below closes the dialog and keeps the last colour.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(red, panel.selectedColor);
        assertEquals(red, activity.glowLineView.brushPalette.get(0).color);

        panel.imgChooseColor.performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals(red, activity.glowLineView.brushPalette.get(0).color);
    }

    @Test
    public void undoRedoAndPlayingRefusesTheOtherControls() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        selectTab(activity, R.id.draw);
        DrawControlView panel = activity.drawControlView;
        GlowLineView view = activity.glowLineView;
        // Two strokes are drawn; undo removes the last one and redo brings it back.
        drag(view, 10, 10, 50, 50);
        drag(view, 10, 100, 50, 100);
        panel.undoButton.performClick();
        assertEquals(1, view.strokes.size());
        panel.redoButton.performClick();
        assertEquals(2, view.strokes.size());

        // While playing, drawing stops, the size bar is disabled, undo changes nothing, and eraser
        // mode is refused with a toast.
        panel.imgPlay.performClick();
        assertFalse(view.drawingMode);
        assertFalse(panel.sizeSeekBar.isEnabled());
        panel.undoButton.performClick();
        assertEquals(2, view.strokes.size());
        panel.eraserModeButton.performClick();
        assertFalse(view.eraserMode);
        assertEquals("Pause the animation first", ShadowToast.getTextOfLatestToast());

        // A second press pauses playback and gives back drawing and the size bar.
        panel.imgPlay.performClick();
        assertTrue(view.drawingMode);
        assertTrue(panel.sizeSeekBar.isEnabled());
    }
}
