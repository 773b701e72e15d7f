/*
 * Shows one rating star as two stacked ImageViews holding horizontal ClipDrawables: the filled
 * image is revealed from the left and the empty image from the right. Each setter keeps the two
 * levels summing to 10000, out of the 0 to 10000 range, so together they cover the full star width
 * without overlapping.
 */
package company.librate.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * This class represents the partial view of the star
 */
public class PartialView extends RelativeLayout {

    public ImageView filledImage;
    public ImageView emptyImage;

    public void setEmpty() {
        filledImage.setImageLevel(0);
        emptyImage.setImageLevel(10000);
    }

    public void setEmptyDrawable(Drawable drawable) {
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        emptyImage.setImageDrawable(clipDrawable);
    }

    public void setFilled() {
        filledImage.setImageLevel(10000);
        emptyImage.setImageLevel(0);
    }

    public void setFilledDrawable(Drawable drawable) {
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        filledImage.setImageDrawable(clipDrawable);
    }

    public void setPartialFilled(float rating) {

        // Uses the fractional part: a rating of 3.4 gives a filled level of 4000 and an empty
        // level of 6000. A whole rating such as 3.0 gives 0, which becomes 10000 so the star is
        // drawn fully filled.
        int partialFilled = (int) (rating % 1.0F * 10000.0F);
        if (partialFilled == 0) partialFilled = 10000;
        // reverse values for the empty stars
        // as it works reversed
        filledImage.setImageLevel(partialFilled);
        emptyImage.setImageLevel(10000 - partialFilled);
    }

    public PartialView(Context context) {
        super(context);
        initImages();
    }

    public PartialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImages();
    }

    public PartialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImages();
    }

    /**
     * The empty image is added last and so sits on top. The two images do not overlap visually
     * because they clip from opposite sides.
     */
    public final void initImages() {
        filledImage = new ImageView(getContext());
        filledImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyImage = new ImageView(getContext());
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(filledImage);
        addView(emptyImage);
    }
}
