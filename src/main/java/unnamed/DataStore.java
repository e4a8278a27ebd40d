package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory key-value store shared by the ad services.
 */
public final class DataStore {
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    public Object get(String key) {
        return entries.get(key);
    }

    public void put(String key, Object value) {
        entries.put(key, value);
    }
}
