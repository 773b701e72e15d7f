package unnamed;

import com.evnemex.impressiveneon.R;

/**
 * The anim resources the rating bar plays.
 */
public class AnimRes {
    public static final int rotation = R.anim.rotation;
}
