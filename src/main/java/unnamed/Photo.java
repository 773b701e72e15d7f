package unnamed;

import java.io.File;

/**
 * One image of the media store: its file path and the path of the folder that holds it.
 */
public class Photo {
    public final String path;
    public final String folder;

    public Photo(String path) {
        this.path = path;
        this.folder = new File(path).getParent();
    }
}
