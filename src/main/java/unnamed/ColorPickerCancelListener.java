package unnamed;

import android.content.DialogInterface;

import com.evnemex.impressiveneon.view.control.DrawControlView;

/**
 * Closes the colour picker and puts the selected-colour button back to the colour in use.
 */
public class ColorPickerCancelListener implements DialogInterface.OnClickListener {

    public final DrawControlView view;

    public ColorPickerCancelListener(DrawControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.imgColorSelect.setColorFilter(view.selectedColor);
        dialog.dismiss();
    }
}
