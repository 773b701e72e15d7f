package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's CustomTarget under the app's short names: a(resource, transition) when the resource is
 * ready, c(placeholder) when it is cleared.
 */
public abstract class sn extends CustomTarget<Object> {

    public abstract void a(Object resource, bo transition);

    public abstract void c(Drawable placeholder);

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        a(resource, new bo(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        c(placeholder);
    }
}
