/*
 * Keeps string-keyed values in a ConcurrentHashMap alongside its options; put replaces an existing
 * value, and the map rejects a null key or value with an exception.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory values of the sync client.
 */
public final class Store {
    public final Context2 options;
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public Store(Context2 options) {
        this.options = options;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public int size() {
        return values.size();
    }
}
