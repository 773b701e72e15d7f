/*
 * Supplies the ConfigStore held by ServiceRegistry.instance, checked with Utils.checkNotNull
 * before it is returned.
 */
package unnamed;

public final class ConfigProvider implements InstanceFactory {
  public ConfigProvider(ConfigModule configModule) {
  }

  @Override
  public final Object get() {
    ConfigStore configStore = ServiceRegistry.instance.configStore;
    Utils.checkNotNull(configStore, "Cannot return null from a non-@Nullable @Provides method");
    return configStore;
  }
}
