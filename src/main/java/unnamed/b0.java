package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * appcompat's AlertDialog under the app's short names.
 */
public class b0 extends androidx.appcompat.app.AlertDialog {

    public b0(Context context) {
        super(context);
    }

    /** The dialog's builder: title f, message h, positive i/j and negative l/n in its params. */
    public static class a {
        public final AlertController.b a;

        public a(Context context) {
            a = new AlertController.b(context);
        }

        public a a(String text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.n = listener;
            return this;
        }

        public a b(String text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        public b0 a() {
            b0 dialog = new b0(a.a);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            }
            if (a.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            }
            return dialog;
        }
    }
}
