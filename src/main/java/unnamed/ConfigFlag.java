package unnamed;

/**
 * A named setting with a default. Its value is the one in the process-wide flag store, or the
 * default when the store has none.
 */
public class ConfigFlag {
    public final String name;
    public final Object defaultValue;

    public ConfigFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag booleanFlag(String name, boolean defaultValue) {
        return new ConfigFlag(name, defaultValue);
    }

    public static ConfigFlag longFlag(String name, long defaultValue) {
        return new ConfigFlag(name, defaultValue);
    }

    public static ConfigFlag intFlag(String name, int defaultValue) {
        return new ConfigFlag(name, defaultValue);
    }

    public static ConfigFlag stringFlag(String name, String defaultValue) {
        return new ConfigFlag(name, defaultValue);
    }

    public Object value() {
        return ServiceRegistry.INSTANCE.logger.getFlag(this);
    }

    public Object get() {
        return value();
    }

    public Object getValue() {
        return value();
    }

    @Override
    public String toString() {
        return name;
    }
}
