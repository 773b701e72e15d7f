package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * One drawn line: its path, copies of the paints at the time it was drawn, its palette, and
 * whether it erases.
 */
public class GlowStroke {
    public final Path path;
    public final Paint strokePaint;
    public final Paint glowPaint;
    public final ArrayList<GlowColor> palette;
    public final boolean eraser;

    public GlowStroke(Path path, Paint strokePaint, Paint glowPaint, ArrayList<GlowColor> palette, boolean eraser) {
        this.path = path;
        this.strokePaint = new Paint(strokePaint);
        this.glowPaint = new Paint(glowPaint);
        this.palette = palette;
        this.eraser = eraser;
    }
}
