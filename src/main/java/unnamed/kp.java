package unnamed;

import android.content.Context;

/**
 * Holds the editor that is open (c) and the one instance (b).
 */
public class kp {
    public static Context c;
    public static kp b;
}
