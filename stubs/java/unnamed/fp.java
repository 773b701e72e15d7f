// Stand-in for the GPU image renderer (OpenGL can't run here): it holds the image and the filter
// it is given and hands the image back unfiltered.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class fp {
    public final Context context;
    public Bitmap bitmap;
    public xo filter;

    public fp(Context context) {
        this.context = context;
    }

    public void a() {
        bitmap = null;
    }

    public void b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void a(xo filter) {
        this.filter = filter;
    }

    public Bitmap b() {
        return bitmap;
    }
}
