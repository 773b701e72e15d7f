package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide's request manager under the app's short names: a(Context) is Glide.with, b() asBitmap
 * and a(String) load.
 */
public class jf {
    public final RequestManager manager;

    public jf(RequestManager manager) {
        this.manager = manager;
    }

    public static jf a(Context context) {
        return new jf(Glide.with(context));
    }

    public qf<Bitmap> b() {
        return new qf<>(manager.asBitmap());
    }

    public qf<Drawable> a(String path) {
        return new qf<>(manager.load(path));
    }
}
