/*
 * Holds named option values in a map; set returns this so calls chain, and equality and hash
 * follow the map contents, so Options with equal entries are equal.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Named options passed to loaders, decoders and encoders. */
public final class Options {
    public final Map<String, Object> values = new HashMap<>();

    public Options set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        // The hash changes with every set, so an Options must not be changed while it is a key in
        // a hashed collection.
        return values.hashCode();
    }
}
