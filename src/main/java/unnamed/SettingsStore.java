package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values of the flags, by flag name. A flag that was never set reads as its default.
 */
public final class SettingsStore {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    /** True once the stored values have been cleared. */
    public volatile boolean didReset;

    public Object getFlag(Object key) {
        if (key instanceof ConfigFlag) {
            ConfigFlag flag = (ConfigFlag) key;
            Object value = values.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }
        return values.get(String.valueOf(key));
    }

    public Object get(Object key) {
        return getFlag(key);
    }

    public Object read(Object key) {
        return getFlag(key);
    }

    public Object getValue(Object key) {
        return getFlag(key);
    }

    public void set(ConfigFlag flag, Object value) {
        if (value == null) {
            values.remove(flag.name);
        } else {
            values.put(flag.name, value);
        }
    }

    public void reset() {
        values.clear();
        didReset = true;
    }
}
