package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Configuration values by key, with defaults for keys not set.
 */
public class ConfigSource {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public Object get(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
