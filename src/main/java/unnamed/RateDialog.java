package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import com.evnemex.impressiveneon.R;

import company.librate.view.BaseRatingBar;

/**
 * Asks for a rating. A rating is remembered under key_is_rate and opens the app's store page.
 * Opened from back, its button leaves the app; from the menu it only closes the dialog.
 */
public class RateDialog extends AppCompatDialog {

    public final Activity activity;
    public final SharedPreferences sharedPreferences;
    public boolean fromBackPressed;
    public Button leaveButton;

    public RateDialog(final Activity activity, String title, boolean cancelable) {
        super(activity);
        this.activity = activity;
        // The flag goes into this named file, not the default preferences, so it must be read back
        // from "rate".
        sharedPreferences = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
        setTitle(title);
        setCancelable(cancelable);
        setContentView(R.layout.dialog_rate);
        BaseRatingBar ratingBar = findViewById(R.id.ratingBar);
        ratingBar.listener = new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar bar, float rating) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putBoolean("key_is_rate", true).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                dismiss();
            }
        };
        leaveButton = findViewById(R.id.btnLeave);
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // From the menu the flag is false, so the tap only closes the dialog.
                if (fromBackPressed) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void show() {
        // The label is picked on every show rather than once in the constructor, because
        // fromBackPressed can change between showings of the same dialog.
        leaveButton.setText(fromBackPressed ? R.string.exit : R.string.later);
        super.show();
    }
}
