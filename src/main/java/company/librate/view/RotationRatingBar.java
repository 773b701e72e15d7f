/*
 * Extends BaseRatingBar so that setRating fills the stars one after another, 15 ms apart, instead
 * of all at once. It also plays R.anim.rotation on the star whose id equals the rating.
 */
package company.librate.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evnemex.impressiveneon.R;

/**
 * Rotation rating bar with rotation animation
 */
public class RotationRatingBar extends BaseRatingBar {

    /**
     * Each bar has its own handler, so clearing it cancels only this bar's pending star updates.
     */
    public Handler animationHandler = new Handler();

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRating(float rating) {
        // Clears pending updates from an earlier call; otherwise they could run late and overwrite
        // this rating.
        animationHandler
                .removeCallbacksAndMessages(null);
        int counter = 0;
        for (PartialView partialView : stars) {
            final int id = partialView.getId();
            final double ceil = Math.ceil(rating);
            // For a rating of 2.5 the ceiling is 3: stars with ids above 3 are emptied at once,
            // while stars 1, 2 and 3 are updated at 15, 30 and 45 ms, star 3 partly filled. Only
            // scheduled stars advance the counter.
            if (id > ceil) {
                partialView.setEmpty();
                continue;
            }
            animationHandler
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (id == ceil) {
                                partialView
                                        .setPartialFilled(rating);
                            } else {
                                partialView
                                        .setFilled();
                            }
                            // Fires only when the rating is a whole number equal to this star's
                            // id, so 3.0 spins star 3 and 2.5 spins none.
                            if (id == rating) {
                                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
                                partialView.startAnimation(anim);

                            }
                        }
                    }, counter += 15);
        }
    }
}
