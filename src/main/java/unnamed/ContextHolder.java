package unnamed;

import android.content.Context;

/**
 * Holds the editor that is open and the one instance.
 */
public class ContextHolder {
    public static Context context;
    public static ContextHolder instance;
}
