/*
 * Builds an AdRequestConfig from the session, device info, ad JSON and ad type. Each request gets
 * a fresh id from RuntimeInfo.newRequestId().
 */
package unnamed;

import org.json.JSONObject;

public final class RequestFactory implements InstanceFactory {
  public final InstanceProvider<AdSession> sessionProvider;
  public final InstanceProvider<DeviceInfo> deviceProvider;
  public final InstanceProvider<JSONObject> jsonProvider;
  public final InstanceProvider<String> typeProvider;

  public RequestFactory(InstanceProvider<AdSession> sessionProvider, InstanceProvider<DeviceInfo> deviceProvider, InstanceProvider<JSONObject> jsonProvider, InstanceProvider<String> typeProvider) {
    this.sessionProvider = sessionProvider;
    this.deviceProvider = deviceProvider;
    this.jsonProvider = jsonProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public final Object get() {
    // Only fetched; the session value itself is not passed into the config.
    this.sessionProvider.get();
    DeviceInfo deviceInfo = this.deviceProvider.get();
    JSONObject json = this.jsonProvider.get();
    String type = this.typeProvider.get();
    // The literal comes first, so a null type gives false instead of throwing. For example,
    // "native" gives true and "banner" gives false.
    boolean equals = "native".equals(type);
    RuntimeInfo runtimeInfo = ServiceRegistry.instance.runtimeInfo;
    AdRequestConfig requestConfig = new AdRequestConfig(RuntimeInfo.newRequestId(), deviceInfo, type, json, equals);
    Utils.checkNotNull(requestConfig, "Cannot return null from a non-@Nullable @Provides method");
    return requestConfig;
  }
}
