/*
 * Writes a stored ad ID into a JSONObject passed as a plain Object, logging instead of throwing
 * when the put fails.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdInjector implements ParamsApplier {

    public final String adId;

    public AdIdInjector(String adId) {
        this.adId = adId;
    }

    @Override
    public final void apply(Object obj) {
        // Throws ClassCastException for anything other than a JSONObject.
        JSONObject jsonobject = (JSONObject)obj;
        try {
            jsonobject.put("", adId);
        }catch (JSONException jsonexception) {
            SdkUtil.logError("Failed putting Ad ID.", jsonexception);
        }
    }
}
