/*
 * Lazily creates one shared ConfigManager using double-checked locking on the class. The volatile
 * field lets readers outside the lock see a fully built instance.
 */
package unnamed;

public final class ConfigManager extends BaseService {
    public static volatile ConfigManager instance;
    public static final Options2 ZERO = new Options2((byte) 0);
    public final Storage store = new Storage();

    public static ConfigManager getInstance() {
        ConfigManager configManager;
        ConfigManager configManager2 = instance;
        // Fast path: once the field is set, the lock is never taken.
        if (configManager2 != null) {
            return configManager2;
        }
        synchronized (ConfigManager.class) {
            if (instance == null) {
                instance = new ConfigManager();
            }
            configManager = instance;
        }
        return configManager;
    }
}
