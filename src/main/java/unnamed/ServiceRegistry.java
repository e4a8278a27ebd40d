/*
 * Holds one shared INSTANCE whose settings, client, settings store and data store are created
 * once, when the class loads.
 */
package unnamed;

/**
 * Registry of common services.
 */
public final class ServiceRegistry {
  public static final ServiceRegistry INSTANCE = new ServiceRegistry();

  public final Settings settings = new Settings((byte) 1);
  public final ClientApi cache = new ClientApi((byte) 4);
  public final SettingsStore
        logger = new SettingsStore();
  public final DataStore store = new DataStore();

  public ServiceRegistry() {}
}
