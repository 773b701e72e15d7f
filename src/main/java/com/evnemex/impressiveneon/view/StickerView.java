/*
 * Draws a bitmap through a matrix that maps bitmap pixels to view coordinates, and edits that
 * matrix from touches. corners() maps the four bitmap corners through the matrix, and both the
 * edit frame and the touch hit tests use those points. A down touch picks one mode: delete,
 * scale-and-rotate or move. Each later move event changes the matrix by the difference from the
 * previous touch point in lastX and lastY. setBitmap must run before any touch, since corners()
 * and onSticker read the bitmap without a null check.
 */
package com.evnemex.impressiveneon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the edit area. In edit it shows a frame, a delete corner (top left) and a
 * scale-and-rotate corner (bottom right); a drag on the sticker moves it. Touches outside it pass
 * on to the views below.
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires when a touch lands on the delete corner in edit; onEdit fires when a
     * touch lands on a sticker that is not in edit.
     */
    public interface OperationListener {
        void onDeleteClick(StickerView stickerView);

        void onEdit(StickerView stickerView);
    }

    public Bitmap bitmap;
    /**
     * Moves, scales and rotations are posted onto this matrix, so each applies in view coordinates
     * on top of the earlier ones.
     */
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels, it is both the drawn size of each corner circle and the touch radius that near()
     * tests.
     */
    public float cornerRadius = 24;
    /**
     * Chosen on each down touch, with at most one of the two true.
     */
    public boolean moving, scaling;
    public float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    /** Places the sticker in the middle of the area, a third of its width wide. */
    public void setBitmap(Bitmap bitmap, int areaWidth, int areaHeight) {
        this.bitmap = bitmap;
        // For a 900 px wide area and a 600 px wide bitmap, scale is 0.5 and the sticker becomes
        // 300 px wide.
        float scale = areaWidth / 3f / bitmap.getWidth();
        matrix.setScale(scale, scale);
        // For a 900 by 1200 area and a 600 by 400 bitmap at 0.5, the sticker is 300 by 200, so it
        // is shifted by (300, 500) to centre it.
        matrix.postTranslate((areaWidth - bitmap.getWidth() * scale) / 2, (areaHeight - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The sticker's corners on screen: top left, top right, bottom right, bottom left. */
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            // The modulo joins the last corner to the first: at i = 6 the edge runs from bottom
            // left back to c[0], c[1].
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], cornerRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], cornerRadius, paint);
        }
    }

    public boolean near(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= cornerRadius;
    }

    public boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels tests the sticker's own rotated outline, not
        // its bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // The corners are taken before this event changes the matrix, so the scale centre is where
        // the sticker was.
        float[] c = corners();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The delete corner is checked first, so a touch there never starts a gesture.
                if (inEdit && near(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick(this);
                    return true;
                }
                scaling = inEdit && near(x, y, c[4], c[5]);
                moving = !scaling && onSticker(x, y);
                if (!scaling && !moving) {
                    // Returning false on the down touch means no further events of this gesture
                    // come here, so they reach the views below.
                    return false;
                }
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (scaling) {
                    // The midpoint of the diagonal from top left to bottom right is the sticker's
                    // centre, and both scaling and rotation pivot on it.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // The ratio of the finger's distances from the centre: going from 100 px to
                    // 150 px away gives a scale of 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    // The change in the finger's angle around the centre: moving from straight
                    // right to straight below rotates the sticker 90 degrees.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
        }
        // This is also stored on the down touch, so the first move is measured from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
