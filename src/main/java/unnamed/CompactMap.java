/*
 * An ArrayMap of arbitrary keys and values, presized to capacity.
 */
package unnamed;

import androidx.collection.ArrayMap;

/** A memory-compact map (array-backed). */
public class CompactMap extends ArrayMap<Object, Object> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
