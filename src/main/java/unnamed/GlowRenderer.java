package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Draws neon lines: a wide blurred glow under a thinner core line, both in the stroke's colour.
 * While drawing, a stroke shows its first colour; while animating, the colour its palette gives at
 * the progress. Eraser strokes clear what lies under them.
 */
public class GlowRenderer {

    public void setupStrokePaint(Paint paint, float size) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(null);
        paint.setStrokeWidth(size);
    }

    public void setupGlowPaint(Paint paint, float size) {
        setupStrokePaint(paint, size * 3);
        paint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL));
    }

    public void draw(Canvas canvas, boolean drawingMode, ArrayList<GlowStroke> strokes, int progress) {
        // A layer of its own keeps the eraser from clearing what is drawn under this view.
        int save = canvas.saveLayer(null, null);
        for (GlowStroke stroke : strokes) {
            if (stroke.eraser) {
                canvas.drawPath(stroke.path, stroke.strokePaint);
                continue;
            }
            int color = GlowColor.colorAt(stroke.palette, drawingMode ? 0 : progress);
            stroke.glowPaint.setColor(color);
            stroke.strokePaint.setColor(color);
            canvas.drawPath(stroke.path, stroke.glowPaint);
            canvas.drawPath(stroke.path, stroke.strokePaint);
        }
        canvas.restoreToCount(save);
    }
}
