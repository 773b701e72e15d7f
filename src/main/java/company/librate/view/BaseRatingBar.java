package company.librate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evnemex.impressiveneon.R;

import java.util.ArrayList;

/**
 * A row of stars whose ids are their positions, 1 to numStars. A tap or drag sets the rating of
 * the star under the finger, which the subclass shows; lifting the finger reports it to the
 * listener.
 */
public abstract class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    public int numStars = 5;
    public float rating;
    public ArrayList<PartialView> stars = new ArrayList<>();
    public OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        super(context);
        initStars();
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars();
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars();
    }

    public final void initStars() {
        for (int i = 1; i <= numStars; i++) {
            PartialView star = new PartialView(getContext());
            star.setId(i);
            star.setFilledDrawable(ContextCompat.getDrawable(getContext(), R.drawable.star_filled));
            star.setEmptyDrawable(ContextCompat.getDrawable(getContext(), R.drawable.star_empty));
            star.setEmpty();
            addView(star);
            stars.add(star);
        }
    }

    /** Shows the rating on the stars. */
    public abstract void setRating(float rating);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A cancelled gesture (the dialog closing, say) leaves the rating as it was.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        float touched = 0;
        for (PartialView star : stars) {
            if (event.getX() >= star.getLeft()) {
                touched = star.getId();
            }
        }
        if (touched != rating) {
            rating = touched;
            setRating(rating);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onRatingChange(this, rating);
        }
        return true;
    }
}
