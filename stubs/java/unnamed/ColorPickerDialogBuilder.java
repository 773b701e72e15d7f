// Stand-in for the colour-picker library's dialog builder (an outside library not served
// here): an AlertDialog holding a ColorPickerView.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {

    public AlertDialog.Builder builder;
    public ColorPickerView colorPickerView;
    /** The dialog's background colour. */
    public int backgroundColor;
    /** Whether a lightness slider is wanted; kept only, the wheel has none. */
    public boolean lightnessSliderEnabled;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        colorPickerView.setInitialColor(initialColor);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // FLOWER is the only wheel there is.
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textResId, ColorChangeListener listener) {
        builder.setPositiveButton(textResId, (dialog, which) -> {
            int color = colorPickerView.getSelectedColor();
            listener.onColorSelected(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public AlertDialog build() {
        AlertDialog dialog = builder.create();
        Context context = colorPickerView.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(backgroundColor);
        frame.setPadding(padding, padding, padding, padding);
        int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        frame.addView(colorPickerView, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        dialog.setView(frame);
        return dialog;
    }
}
