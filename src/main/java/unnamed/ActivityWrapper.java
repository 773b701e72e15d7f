/*
 * Final subclass of ActivityController that only passes an Activity upward.
 */
package unnamed;

import android.app.Activity;

public final class ActivityWrapper extends ActivityController {
  public ActivityWrapper(Activity activity) {
    super(activity);
  }
}
