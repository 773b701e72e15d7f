package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's request builder under the app's short names: a(Uri) is load, a(sn) and a(ImageView)
 * into.
 */
public class qf<T> {
    public RequestBuilder<T> builder;

    public qf(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public qf<T> a(Uri uri) {
        builder = builder.load(uri);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void a(sn target) {
        builder.into((Target<T>) target);
    }

    public void a(ImageView view) {
        builder.into(view);
    }
}
