package unnamed;

import com.bumptech.glide.request.transition.Transition;

/**
 * The Glide transition handed to sn.a with a loaded resource.
 */
public class bo {
    public final Transition<?> transition;

    public bo(Transition<?> transition) {
        this.transition = transition;
    }
}
