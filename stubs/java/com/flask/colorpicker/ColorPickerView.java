// Stand-in for the colour-picker library's wheel (an outside library not served here): rings
// of coloured dots, hue by angle and saturation by radius, white in the middle. Touching a dot
// picks its colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * Only FLOWER is defined here; the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Each dot: x, y, radius; its colour at the same index in colors.
    private final List<float[]> dots = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private int selected = -1;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
        invalidate();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        selected = -1;
        markColor();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(width, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildDots();
    }

    private void buildDots() {
        dots.clear();
        colors.clear();
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float step = size / 2f / density;
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * step;
            float saturation = ring / (float) (density - 1);
            int count = ring == 0 ? 1 : ring * 6;
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double angle = Math.toRadians(hue);
                colors.add(Color.HSVToColor(new float[]{hue, saturation, 1f}));
                dots.add(new float[]{getWidth() / 2f + (float) (radius * Math.cos(angle)),
                        getHeight() / 2f - (float) (radius * Math.sin(angle)),
                        step * (0.25f + 0.2f * saturation)});
            }
        }
        selected = -1;
        markColor();
    }

    /** Marks the dot at the selected colour's place on the wheel. */
    private void markColor() {
        if (dots.isEmpty()) {
            return;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float radius = hsv[1] * Math.min(getWidth(), getHeight()) / 2f * (density - 1) / density;
        selected = nearest(getWidth() / 2f + (float) (radius * Math.cos(angle)),
                getHeight() / 2f - (float) (radius * Math.sin(angle)));
    }

    private int nearest(float x, float y) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < dots.size(); i++) {
            float dx = dots.get(i)[0] - x;
            float dy = dots.get(i)[1] - y;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dots.size(); i++) {
            float[] dot = dots.get(i);
            paint.setColor(colors.get(i));
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
        }
        if (selected >= 0) {
            float[] dot = dots.get(selected);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dot[2] * 0.4f);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(dot[0], dot[1], dot[2] * 1.4f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int index = nearest(event.getX(), event.getY());
        if (index >= 0 && index != selected) {
            selected = index;
            selectedColor = colors.get(index);
            invalidate();
            for (OnColorChangedListener listener : listeners) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
