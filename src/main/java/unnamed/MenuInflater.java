package unnamed;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * appcompat's menu inflater under the app's name.
 */
public class MenuInflater extends SupportMenuInflater {
    public MenuInflater(Context context) {
        super(context);
    }
}
