package unnamed;

/**
 * An ad's components paired with the settings it is shown with.
 */
public final class ConfigPair {
    public final AdComponentHolder holder;
    public final AdSettings settings;
    public final byte type;

    public ConfigPair(AdComponentHolder holder, AdSettings settings, byte type) {
        this.holder = holder;
        this.settings = settings;
        this.type = type;
    }
}
