/*
 * Captures a context, config, request and response at construction; loadAdInfo passes the config's
 * version info, the request JSON as text and the response's ad unit ID to the registry's ad
 * reporter.
 */
package unnamed;

import android.content.Context;

public final class AdInfoLoader implements AdResponseHandler {

    public final Context context;
    public final AdConfig config;
    public final AdRequestInfo request;
    public final AdResponseInfo adResponse;

    @Override
    public final void loadAdInfo() {
        ServiceRegistry.instance.adReporter.report(context, config.versionInfo, request.requestJson.toString(), adResponse.adUnitId);
    }

    public AdInfoLoader(Context context, AdConfig config, AdRequestInfo request, AdResponseInfo adresponse) {
        this.context = context;
        this.config = config;
        this.request = request;
        this.adResponse = adresponse;
    }
}
