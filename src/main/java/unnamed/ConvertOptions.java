/*
 * Option values kept by name; set overwrites any earlier value and returns this, so calls can be
 * chained.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Named options of one conversion. */
public final class ConvertOptions {
    private final Map<String, Object> values = new HashMap<>();

    public ConvertOptions set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /**
     * Returns null both for a name never set and for one set to null.
     */
    public Object get(String name) {
        return values.get(name);
    }
}
