package unnamed;

/**
 * A preset of the filter list: its name and its filter (null for none).
 */
public class ImageFilter {
    public final String name;
    public final PresetFilter filter;

    public ImageFilter(String name, PresetFilter filter) {
        this.name = name;
        this.filter = filter;
    }
}
