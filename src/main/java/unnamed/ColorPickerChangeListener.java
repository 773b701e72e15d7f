package unnamed;

import com.evnemex.impressiveneon.view.control.DrawControlView;
import com.flask.colorpicker.OnColorChangedListener;

/**
 * Previews the colour under the wheel on the selected-colour button until it is chosen or cancelled.
 */
public class ColorPickerChangeListener implements OnColorChangedListener {

    public final DrawControlView view;

    public ColorPickerChangeListener(DrawControlView view) {
        this.view = view;
    }

    @Override
    public void onColorChanged(int color) {
        view.imgColorSelect.setColorFilter(color);
    }
}
