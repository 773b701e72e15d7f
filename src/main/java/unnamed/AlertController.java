package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's copy of the alert dialog's parameters (appcompat's own AlertController is not public).
 */
public class AlertController {

    /** What b0.a collects before it creates the dialog. */
    public static class b {
        public final Context a;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence l;
        public DialogInterface.OnClickListener n;

        public b(Context context) {
            a = context;
        }
    }
}
