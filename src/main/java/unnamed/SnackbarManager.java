/*
 * Coordinates timeouts for a current and a pending snackbar record. Timeouts run on a main-looper
 * Handler, and each message carries its record as obj. That lets
 * removeCallbacksAndMessages(record) cancel one record's timer. All state changes happen under
 * lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {

    public interface Callback {
        void onDismissed(int event);
    }

    public static class Record {
        public WeakReference<Callback> callback;
        public int duration;
        public boolean paused;

        /**
         * Compares identity with the weakly held callback. Null input, or a callback that has been
         * collected, never matches.
         */
        public boolean matchesCallback(Callback callback) {
            return callback != null && this.callback.get() == callback;
        }
    }
    
    public static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TIMEOUT:
                    handleTimeout((Record) message.obj);
                    return true;
            }
            return false;
        }
    });
    
    @SuppressWarnings("WeakerAccess")
    static final int MSG_TIMEOUT = 0;

    private static final int SHORT_DURATION_MS = 1500;
    static final int LONG_DURATION_MS = 2750;

    /** Event passed to the callback when a record times out. */
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    
    public Record current;
    public Record pending;

    public void handleTimeout(Record record) {
        synchronized (lock) {
            // A timeout for a record that is neither current nor pending is ignored. Nothing fires
            // if its callback has been collected.
            if (current == record || pending == record) {
                Callback callback = record.callback.get();
                if (callback != null) {
                    // Make sure we remove any timeouts for the record
                    handler.removeCallbacksAndMessages(record);
                    callback.onDismissed(DISMISS_EVENT_TIMEOUT);
                }
            }
        }
    }
    
    public void resumeTimeout(Callback callback) {
        synchronized (lock) {
            if (current != null && current.matchesCallback(callback) && current.paused) {
                current.paused = false;
                // Indefinite records get no timer. A positive duration is used as milliseconds,
                // LENGTH_SHORT (-1) maps to 1500, and any other value maps to 2750. For example,
                // 4000 gives 4000 ms and 0 gives 2750 ms.
                if (current.duration != LENGTH_INDEFINITE) {
                    int durationMs = LONG_DURATION_MS;
                    if (current.duration > 0) {
                        durationMs = current.duration;
                    } else if (current.duration == LENGTH_SHORT) {
                        durationMs = SHORT_DURATION_MS;
                    }
                    // Removing the old message first leaves exactly one timeout queued for this
                    // record.
                    handler.removeCallbacksAndMessages(current);
                    handler.sendMessageDelayed(
                            Message.obtain(handler, MSG_TIMEOUT, current), durationMs);
                }
            }
        }
    }
    
    public void pauseTimeout(Callback callback) {
        synchronized (lock) {
            if (current != null && current.matchesCallback(callback) && !current.paused) {
                current.paused = true;
                // Cancels the queued timeout. resumeTimeout later restarts the full duration, not
                // the time that was left.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }
    
    public static final int LENGTH_INDEFINITE = -2;

    private static final int LENGTH_SHORT = -1;
}
