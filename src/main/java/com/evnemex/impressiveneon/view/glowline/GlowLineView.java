/*
 * Draws finger strokes with a glow, then either replays them as a looping animation or exports
 * that animation as a numbered JPEG frame sequence. Touch events build one Path per gesture into
 * strokes, and onDraw hands the strokes to GlowRenderer along with drawingMode and the shared
 * progress counter. Two Handlers drive the non-drawing modes: progressTicker advances progress for
 * on-screen playback, and saveRunnable advances it while rendering the enclosing layout into one
 * file per step. When capture passes its last step it reports the frame folder through the click
 * listener, which the casts require to be an EditPhotoActivity.GlowLineListener.
 */
package com.evnemex.impressiveneon.view.glowline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnemex.impressiveneon.ui.EditPhotoActivity;
import com.evnemex.impressiveneon.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.GlowColor;
import unnamed.GlowRenderer;
import unnamed.GlowStroke;

public class GlowLineView extends View {

    /**
     * Size of each captured frame, taken from the layout in startCapture and rounded down to even
     * numbers.
     */
    public int canvasWidth, canvasHeight;
    public RelativeLayout canvasLayout;
    /**
     * Folder holding the most recently written frame; it is only set once at least one frame has
     * been saved.
     */
    public File outputDir;

    /**
     * Declares nothing, so the view casts the stored listener to
     * EditPhotoActivity.GlowLineListener wherever it needs to call it.
     */
    public interface ClickListener {

    }

    public void setOnGlowLineClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public ClickListener clickListener;

    /**
     * Width defaults in pixels; setBrushSize draws the glow at three times the brush width.
     */
    public float brushSize = 10, eraserSize = 50;
    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    public float lastX, lastY;

    //canvas
    public Paint strokePaint, glowPaint;
    public Path currentPath;
    public ArrayList<GlowColor> brushPalette;
    /**
     * undo moves the newest stroke onto undoneStrokes and redo moves it back; each new touch-down
     * clears undoneStrokes, so redo only works until something new is drawn.
     */
    public ArrayList<GlowStroke> strokes = new ArrayList<>();
    public ArrayList<GlowStroke> undoneStrokes = new ArrayList<>();

    //renderingmode
    public boolean drawingMode = true;//if false -> animating or image capture
    public boolean eraserMode = false;//when erasing

    //Rendering
    public GlowRenderer renderer;

    //animating
    public int progress = 0;
    public Handler handler = new Handler();
    /**
     * Moves progress forward by 20 every 20 ms and sets it back to 0 once it reaches 2100, so one
     * loop lasts 105 ticks, about 2.1 s plus scheduling delay. It reposts itself, so it runs until
     * removeCallbacks is called.
     */
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            progress += 20;
            invalidate();
            if (progress >= 2100) {
                progress = 0;
            }
            handler.postDelayed(this, 20L);
        }
    };

    //file names
    public int saveIndex = 0;
    public Handler saveHandler = new Handler();
    /**
     * Each run draws canvasLayout into a new ARGB bitmap and writes it as a quality-100 JPEG to
     * the "Image" folder of the external cache. It then raises saveIndex by 1 and progress by 20.
     * Starting from 0, the steps 0 to 2100 give 106 files, Neon_000 to Neon_105, and the next run
     * stops.
     */
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Completion check. With no listener set, capture just stops without reporting.
            if (progress > 2100) {
                if (clickListener != null) {
                    startPlayback();
                    ((EditPhotoActivity.GlowLineListener)clickListener).onFramesSaved(outputDir.getAbsolutePath());
                }
                return;
            }

            invalidate();
            View rootView = canvasLayout;

            Bitmap image = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            // draw renders the layout synchronously at the current progress, so every file shows
            // exactly one step of the animation.
            rootView.draw(canvas);

            Context context = getContext();
            File sdCard= new File(context.getExternalCacheDir(),"Image");
            if(!sdCard.exists()){
                sdCard.mkdirs();
            }
            String fname = "";
            // Pads the index to three digits so that name order matches frame order: 7 becomes
            // Neon_007, 42 becomes Neon_042, 105 stays Neon_105.
            if (saveIndex < 10){
                fname = "Neon_00" + saveIndex;
            } else if (saveIndex <= 99){
                fname = "Neon_0" + saveIndex;
            } else {
                fname = "Neon_" + saveIndex;
            }
            File outputFile = new File(sdCard, fname + ".jpeg");
            // try-with-resources closes the stream. A failed write is only logged, and the
            // sequence continues with the next index.
            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e){
                e.printStackTrace();
            }
            outputDir = sdCard;
            saveIndex++;
            progress += 20;
            saveHandler.postDelayed(this, 20L);
        }
    };

    public GlowLineView(Context context) {
        super(context);
        initView();
    }

    public GlowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GlowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Acts only while drawing: it cancels any pending capture step, restarts progress at 0 and
     * begins the playback loop.
     */
    public void startPlayback() {
        if (drawingMode) { //stop capturing and start animation
            saveHandler.removeCallbacks(saveRunnable);
            drawingMode = false;
            progress = 0;
            handler.postDelayed(progressTicker, 20L);
        }
    }

    /**
     * The layout must already be measured, because a zero width or height makes
     * Bitmap.createBitmap throw. Odd sizes lose one pixel, so 1081x1921 becomes 1080x1920. The
     * playback ticker is removed so that only saveRunnable advances progress during capture.
     */
    public void startCapture(RelativeLayout canvasLayout) {
        this.canvasLayout = canvasLayout;
        handler.removeCallbacks(progressTicker);
        drawingMode = false;
        progress = 0;
        saveIndex = 0;
        canvasWidth = canvasLayout.getWidth(); if (canvasWidth % 2 != 0) canvasWidth = canvasWidth - 1;
        canvasHeight = canvasLayout.getHeight(); if (canvasHeight % 2 != 0) canvasHeight = canvasHeight - 1;
        saveHandler.postDelayed(saveRunnable, 0);
    }

    /**
     * Stops playback and redraws in drawing mode; does nothing if drawing mode is already on.
     */
    public void enableDrawing() {
        if (drawingMode == false) {
            handler.removeCallbacks(progressTicker);
            drawingMode = true;
            this.invalidate();
        }
    }

    /**
     * Each new stroke copies the palette at touch-down, so a palette change only affects strokes
     * drawn afterwards.
     */
    public void setBrushArrayColor(ArrayList<GlowColor> colors) {
        this.brushPalette.clear();
        this.brushPalette.addAll(colors);
    }

    public void setBrushColor(int color) {
        this.brushPalette.clear();
        this.brushPalette.add(new GlowColor(color, 2100));
    }

    /**
     * Leaves eraser and playback modes and rebuilds both paints through configurePaints, which
     * also starts a fresh currentPath.
     */
    public void useBrush() {
        handler.removeCallbacks(progressTicker);
        eraserMode = false;
        drawingMode = true;
        configurePaints();
        invalidate();
    }

    /**
     * Switches the stroke paint to PorterDuff CLEAR at eraser width. Strokes begun while
     * eraserMode is true carry that flag into their GlowStroke.
     */
    public void useEraser() {
        handler.removeCallbacks(progressTicker);
        eraserMode = true;
        drawingMode = true;
        strokePaint.setStrokeWidth(eraserSize);
        Xfermode hardEraserMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        strokePaint.setXfermode(hardEraserMode);
    }

    /**
     * Returns true while more undone strokes remain to be redone.
     */
    public boolean redo() {
        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            invalidate();
        }
        return (undoneStrokes.size() == 0) ? false : true;
    }

    public boolean getBrushDrawingMode() {
        return drawingMode;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public int getBrushColor() {
        return strokePaint.getColor();
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public final void configurePaints() {
        drawingMode = true;
        currentPath = new Path();
        renderer.setupStrokePaint(strokePaint, brushSize);
        renderer.setupGlowPaint(glowPaint, brushSize);
    }

    public final void initView() {
        renderer = new GlowRenderer();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        currentPath = new Path();
        strokePaint = new Paint();
        glowPaint = new Paint();
        brushPalette = new ArrayList<>();
        brushPalette.add(new GlowColor(Color.RED, 2100));
        configurePaints();
    }

    /**
     * For the brush, a size of 10 gives a stroke width of 10 and a glow width of 30. For the
     * eraser, only the stroke paint changes.
     */
    public void setBrushSize(boolean isBrush, float size) {
        if (isBrush) {
            brushSize = size;
            strokePaint.setStrokeWidth(brushSize);
            glowPaint.setStrokeWidth(brushSize * 3);
        } else {
            eraserSize = size;
            strokePaint.setStrokeWidth(eraserSize);
        }
    }

    /**
     * Returns true while any strokes remain to be undone.
     */
    public boolean undo() {
        if (strokes.size() > 0) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
        return (strokes.size() == 0) ? false : true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        renderer.draw(canvas, drawingMode, strokes, progress);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Every touch-down first takes the active sticker out of edit mode, in any mode. The method
     * always returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickListener != null) {
                EditPhotoActivity.GlowLineListener listener = (EditPhotoActivity.GlowLineListener)clickListener;
                StickerView stickerView = listener.activity.activeSticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
            }
        }
        if (drawingMode) {
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    undoneStrokes.clear();
                    currentPath.reset();
                    currentPath.moveTo(touchX, touchY);
                    // Adds a placeholder stroke for this gesture; move and up events replace this
                    // same last entry, so strokes holds one entry per gesture.
                    strokes.add(new GlowStroke(currentPath, strokePaint, glowPaint, new ArrayList<>(brushPalette), eraserMode));
                    lastX = touchX;
                    lastY = touchY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dX = Math.abs(touchX - lastX);
                    float dY = Math.abs(touchY - lastY);
                    // Ignores moves under 4 px on both axes: a step from (100,100) to (102,103) is
                    // skipped, while one to (105,101) is kept.
                    if (dX >= 4 || dY >= 4) {
                        //smooth the path with a quadratic curve through the midpoint
                        currentPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;
                        strokes.set(strokes.size() - 1, new GlowStroke(currentPath, strokePaint, glowPaint, new ArrayList<>(brushPalette), eraserMode));
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Ends the path at the last accepted point. A new Path object is then
                    // assigned, so the next gesture's reset and moveTo work on a different path
                    // from the one just given to this stroke.
                    currentPath.lineTo(lastX, lastY);
                    strokes.set(strokes.size() - 1, new GlowStroke(currentPath, strokePaint, glowPaint, new ArrayList<>(brushPalette), eraserMode));
                    currentPath = new Path();
                    break;
            }
            invalidate();
        }
        return true;
    }

    /**
     * Same as startPlayback but without the drawingMode check, so it starts the loop from any
     * mode.
     */
    public void startAnimation() {
        saveHandler.removeCallbacks(saveRunnable);
        drawingMode = false;
        progress = 0;
        handler.postDelayed(progressTicker, 20L);
    }

}
