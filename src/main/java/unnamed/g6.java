package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat under the app's short name.
 */
public class g6 {
    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
