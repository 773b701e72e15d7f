package unnamed;

import android.content.DialogInterface;

/**
 * Called by the colour picker dialog's positive button with the picked colour in which.
 */
public interface ColorChangeListener {
    void onColorSelected(DialogInterface dialog, int which, Integer[] colors);
}
