/*
 * Builds the dialog from dialog_options and wires its two buttons. Each button dismisses the
 * dialog first and then calls the matching method of optionListener, so the listener runs with the
 * dialog already closed. optionListener must be assigned before either button can be tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.evnemex.impressiveneon.R;

/**
 * Asks whether to save the edit as a photo or as a video, and hands the choice to optionListener.
 */
public class OptionsDialog extends AppCompatDialog {

    public interface OnOptionListener {
        void onSavePhoto();

        void onSaveVideo();
    }

    public OnOptionListener optionListener;

    public OptionsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_options);
        // The photo button leads only to onSavePhoto, and the video button below leads only to
        // onSaveVideo.
        findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                optionListener.onSavePhoto();
            }
        });
        findViewById(R.id.btnVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                optionListener.onSaveVideo();
            }
        });
    }
}
