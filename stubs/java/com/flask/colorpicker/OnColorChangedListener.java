// Stand-in for the colour-picker library's listener (an outside library not served here):
// told each colour the wheel picks.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
