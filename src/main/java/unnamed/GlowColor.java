package unnamed;

/**
 * One colour of a neon palette; it shows while the animation's progress is below its threshold.
 */
public class GlowColor {
    public final int color;
    public final int threshold;

    public GlowColor(int color, int threshold) {
        this.color = color;
        this.threshold = threshold;
    }

    /**
     * The colour of a palette at the given progress: the first whose threshold lies above it,
     * else the last.
     */
    public static int colorAt(java.util.List<GlowColor> palette, int progress) {
        for (GlowColor glowColor : palette) {
            if (progress < glowColor.threshold) {
                return glowColor.color;
            }
        }
        return palette.get(palette.size() - 1).color;
    }
}
