/*
 * Checks when SnackbarManager reports a timeout to a record's callback, timing it by advancing
 * Robolectric's main looper clock. Each value the callback receives is added to events. The resume
 * helper makes a fresh paused record current and resumes its timeout. The test expects one report,
 * the value 2, exactly when the duration has passed. It expects none for LENGTH_INDEFINITE, for a
 * timeout paused again, or once another record has become current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackbarManagerTest {
  private final List<Integer> events = new ArrayList<>();
  private final SnackbarManager.Callback callback = events::add;
  private final SnackbarManager manager = new SnackbarManager();

  @Test
  public void resumedRecordIsDismissedAfterItsDurationUnlessPausedIndefiniteOrReplaced() {
    // duration given -> milliseconds until the timeout (a positive one, LENGTH_SHORT, any other)
    for (int[] timing : new int[][] {{4000, 4000}, {-1, 1500}, {0, 2750}}) {
      events.clear();
      resume(timing[0]);
      // Idling one millisecond short and then one more pins the exact moment: for {4000, 4000},
      // 3999 ms give no event and the 4000th gives 2.
      idle(timing[1] - 1);
      assertTrue(events.isEmpty());
      idle(1);
      assertEquals(Arrays.asList(2), events);
    }

    // Events are not cleared again below, so the final assertion covers all three cases together.
    events.clear();
    resume(SnackbarManager.LENGTH_INDEFINITE);
    idle(10_000);
    resume(1000);
    manager.pauseTimeout(callback);
    idle(10_000);
    resume(1000);
    manager.current = record(1000); // the timed-out record is neither current nor pending
    idle(10_000);
    assertTrue(events.isEmpty());
  }

  private void resume(int duration) {
    manager.current = record(duration);
    manager.resumeTimeout(callback);
  }

  private SnackbarManager.Record record(int duration) {
    SnackbarManager.Record record = new SnackbarManager.Record();
    // The record holds the callback only weakly; the callback field keeps it reachable for the
    // whole test.
    record.callback = new WeakReference<>(callback);
    record.duration = duration;
    record.paused = true;
    return record;
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
