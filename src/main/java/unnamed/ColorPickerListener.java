/*
 * When a color is picked, stores it on the draw control view, tints its color-select image with it
 * and asks the view to confirm the selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.evnemex.impressiveneon.view.control.DrawControlView;

public class ColorPickerListener implements ColorChangeListener {

    public final DrawControlView view;

    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] colors) {
        view.selectedColor = color ;
        view.selectedIndex = color ;
        view.imgColorSelect.setColorFilter(view.selectedColor);
        DrawControlView.confirmSelectedColor(view);
    }

    public ColorPickerListener(DrawControlView view) {
        this.view = view;
    }
}
