// Stand-in for the colour-picker library's dialog builder, under its minified name (an outside
// library not served here): an AlertDialog holding a ColorPickerView.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class wp {

    public AlertDialog.Builder a;
    public ColorPickerView c;
    /** The dialog's background colour. */
    public int q;
    /** Whether a lightness slider is wanted; kept only, the wheel has none. */
    public boolean i;

    public wp(Context context) {
        a = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
    }

    public wp a(int initialColor) {
        c.setInitialColor(initialColor);
        return this;
    }

    public wp a(ColorPickerView.WHEEL_TYPE type) {
        // FLOWER is the only wheel there is.
        return this;
    }

    public wp a(int textResId, ColorChangeListener listener) {
        a.setPositiveButton(textResId, (dialog, which) -> {
            int color = c.getSelectedColor();
            listener.onColorSelected(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public AlertDialog a() {
        AlertDialog dialog = a.create();
        Context context = c.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(q);
        frame.setPadding(padding, padding, padding, padding);
        int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        frame.addView(c, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        dialog.setView(frame);
        return dialog;
    }
}
