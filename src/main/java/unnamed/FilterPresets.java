package unnamed;

import java.util.ArrayList;

/**
 * The presets of the filter panel; the first is no filter.
 */
public class FilterPresets {
    public final ArrayList<ImageFilter> filters = new ArrayList<>();

    public FilterPresets() {
        filters.add(new ImageFilter("None", null));
        // Neon: saturation and contrast raised, so the colours glow.
        filters.add(new ImageFilter("Neon", new PresetFilter(new float[]{
                1.9f, -0.7f, -0.2f, 0,
                -0.3f, 1.5f, -0.2f, 0,
                -0.3f, -0.7f, 2.0f, 0,
                0, 0, 0, 1}, new float[]{-0.05f, -0.05f, -0.05f, 0})));
        // Night: dark, and tinted blue.
        filters.add(new ImageFilter("Night", new PresetFilter(new float[]{
                0.15f, 0.2f, 0.05f, 0,
                0.15f, 0.3f, 0.1f, 0,
                0.25f, 0.4f, 0.35f, 0,
                0, 0, 0, 1}, new float[]{0, 0.02f, 0.1f, 0})));
        // Glow: lighter, with the colours bleeding into each other.
        filters.add(new ImageFilter("Glow", new PresetFilter(new float[]{
                1.1f, 0.15f, 0.15f, 0,
                0.15f, 1.1f, 0.15f, 0,
                0.15f, 0.15f, 1.1f, 0,
                0, 0, 0, 1}, new float[]{0.1f, 0.1f, 0.1f, 0})));
        // Retro: a faded sepia, its blacks lifted.
        filters.add(new ImageFilter("Retro", new PresetFilter(new float[]{
                0.31f, 0.62f, 0.15f, 0,
                0.28f, 0.55f, 0.13f, 0,
                0.22f, 0.43f, 0.1f, 0,
                0, 0, 0, 1}, new float[]{0.12f, 0.1f, 0.08f, 0})));
        // Cold: red lowered, blue raised.
        filters.add(new ImageFilter("Cold", new PresetFilter(new float[]{
                0.85f, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1.15f, 0,
                0, 0, 0, 1}, new float[]{0, 0.02f, 0.1f, 0})));
        // Warm: red raised, blue lowered.
        filters.add(new ImageFilter("Warm", new PresetFilter(new float[]{
                1.15f, 0, 0, 0,
                0, 1.05f, 0, 0,
                0, 0, 0.85f, 0,
                0, 0, 0, 1}, new float[]{0.1f, 0.03f, 0, 0})));
    }

    public static class Holder {
        public static final FilterPresets INSTANCE = new FilterPresets();
    }
}
