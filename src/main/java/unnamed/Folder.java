package unnamed;

/**
 * An entry of the folder list; a null path stands for all photos.
 */
public class Folder {
    public final String name;
    public final String path;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
