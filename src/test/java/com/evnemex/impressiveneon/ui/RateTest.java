/*
 * Robolectric tests for the rating dialog and its star bar, reached from the gallery's overflow
 * menu and its back press. Each test gets a freshly set-up gallery from the field initializer.
 * touch() sends raw motion events at chosen x positions, so star choices are written as multiples
 * of one star's width.
 */
package com.evnemex.impressiveneon.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnemex.impressiveneon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import company.librate.view.PartialView;
import company.librate.view.RotationRatingBar;
import unnamed.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class).setup().get();

    void chooseFromMoreMenu(int position) {
        activity.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a popup window whose list may be a child with android.R.id.list or the
        // content view itself, so both are tried.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (items == null) {
            items = (ListView) popup.getContentView();
        }
        // Two entries: 0 opens the rating dialog and 1 opens the privacy policy link.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreMenuRatesOrOpensThePolicy() {
        chooseFromMoreMenu(0);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opened from the menu, the dialog is marked as not coming from back.
        assertFalse(dialog.fromBackPressed);
        dialog.dismiss();

        chooseFromMoreMenu(1);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.link_policy)), policy.getData());
    }

    @Test
    public void backAsksForARatingAndLeavingFinishes() {
        activity.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.fromBackPressed);
        // Back only shows the dialog; the activity finishes only once leave is pressed in it.
        assertFalse(activity.isFinishing());
        dialog.leaveButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingFromTheMenuOnlyCloses() {
        activity.rateDialog.show();
        activity.rateDialog.leaveButton.performClick();
        // Opened from the menu, leave only dismisses the dialog and the activity keeps running.
        assertFalse(activity.rateDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    static void touch(View view, int action, float x) {
        // Down time is 0, y is fixed at 10 and there is no meta state; only action and x vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void aRatingIsRememberedAndOpensTheStorePage() {
        activity.rateDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RotationRatingBar bar = activity.rateDialog.findViewById(R.id.ratingBar);
        // The star width is read after show() and an idle, so layout has run.
        float star = bar.stars.get(0).getWidth();
        // 3.5 star widths falls inside the fourth star, and the rating rounds up to the whole
        // star, 4.
        touch(bar, MotionEvent.ACTION_DOWN, star * 3.5f);
        touch(bar, MotionEvent.ACTION_UP, star * 3.5f);
        // The dialog closing cancels the gesture, which keeps the chosen stars.
        touch(bar, MotionEvent.ACTION_CANCEL, 0);
        assertEquals(4f, bar.rating, 0);
        // Rating stores key_is_rate in preferences, opens the store page for the app's package and
        // closes the dialog.
        assertTrue(activity.rateDialog.sharedPreferences.getBoolean("key_is_rate", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evnemex.impressiveneon", store.getDataString());
        assertFalse(activity.rateDialog.isShowing());

        // Once rated, back shows nothing and leaves.
        ShadowDialog.reset();
        // ShadowDialog was just reset, so a null latest dialog proves that back showed none.
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStarsFollowTheFingerAndTheWholeStarTurns() {
        RotationRatingBar bar = new RotationRatingBar(activity);
        // measure(0, 0) passes UNSPECIFIED specs, so the bar takes its natural size before layout.
        bar.measure(0, 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        float star = bar.stars.get(0).getWidth();
        touch(bar, MotionEvent.ACTION_DOWN, star * 1.5f);
        // Going down at 1.5 widths and moving to 2.5 widths ends in the third star, so the rating
        // is 3.
        touch(bar, MotionEvent.ACTION_MOVE, star * 2.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3f, bar.rating, 0);
        for (PartialView view : bar.stars) {
            // Star ids start at 1, so ids 1 to 3 are full at level 10000 and the rest are empty at
            // 0.
            assertEquals(view.getId() <= 3 ? 10000 : 0, view.filledImage.getDrawable().getLevel());
        }
        // Only the star the finger ended on, index 2, animates; index 1 fills with no animation.
        assertEquals(1, shadowOf(bar.stars.get(2)).getAnimations().size());
        assertTrue(shadowOf(bar.stars.get(1)).getAnimations().isEmpty());

        bar.setRating(1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A rating of 1.5 splits the second star, with its filled and empty layers both at level
        // 5000, and leaves the third star empty.
        assertEquals(5000, bar.stars.get(1).filledImage.getDrawable().getLevel());
        assertEquals(5000, bar.stars.get(1).emptyImage.getDrawable().getLevel());
        assertEquals(0, bar.stars.get(2).filledImage.getDrawable().getLevel());

        // Another bar's rating leaves this bar's stars to fill.
        bar.setRating(3);
        new RotationRatingBar(activity).setRating(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This bar's third star stays full from its own setRating(3), after another bar was set to
        // 1.
        assertEquals(10000, bar.stars.get(2).filledImage.getDrawable().getLevel());
    }
}
