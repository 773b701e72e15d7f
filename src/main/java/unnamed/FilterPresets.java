package unnamed;

import java.util.ArrayList;

/**
 * The presets of the filter panel; the first is no filter.
 */
public class FilterPresets {
    public final ArrayList<ImageFilter> filters = new ArrayList<>();

    public FilterPresets() {
        filters.add(new ImageFilter("None", null));
        for (String name : new String[]{"Neon", "Night", "Glow", "Retro", "Cold", "Warm"}) {
            filters.add(new ImageFilter(name, new PresetFilter()));
        }
    }

    public static class Holder {
        public static final FilterPresets INSTANCE = new FilterPresets();
    }
}
