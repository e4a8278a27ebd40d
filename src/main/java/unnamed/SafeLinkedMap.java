/*
 * LinkedHashMap that can be frozen: clear, put, putAll and remove first call checkMutable, which
 * calls Guard.fail when the mutable flag is false. Inserting a null key or value throws. Equality
 * and hashing treat byte-array values by content rather than by identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SafeLinkedMap extends LinkedHashMap {
    /**
     * Shared empty instance, frozen once built, so writes to it reach Guard.fail.
     */
    public static final SafeLinkedMap EMPTY_MAP;
    public boolean mutable;

    static {
        SafeLinkedMap safeLinkedMap = new SafeLinkedMap();
        EMPTY_MAP = safeLinkedMap;
        safeLinkedMap.mutable = false;
    }

    public SafeLinkedMap() {
        this.mutable = true;
    }

    /**
     * The copying constructor leaves mutable at its default of false, so such a copy starts frozen
     * unless mutableCopy sets the flag.
     */
    public SafeLinkedMap(Map map) {
        super(map);
    }

    /**
     * Byte arrays are hashed over their full length with a result of 0 mapped to 1,
     * UnhashableValue goes to Guard.fail, and anything else uses hashCode, so null throws.
     */
    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            int hash = HashUtils.hash(length, 0, length, bytes);
            return hash == 0 ? 1 : hash;
        }
        if (!(obj instanceof UnhashableValue)) {
            return obj.hashCode();
        }
        Guard.fail();
        return 0;
    }

    /**
     * An empty map gives a fresh map without copying; otherwise the entries are copied and the
     * copy is unfrozen.
     */
    public final SafeLinkedMap mutableCopy() {
        if (isEmpty()) {
            return new SafeLinkedMap();
        }
        SafeLinkedMap safeLinkedMap = new SafeLinkedMap(this);
        safeLinkedMap.mutable = true;
        return safeLinkedMap;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Guard.fail();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns Collections.EMPTY_SET instead of a live view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // Arrays.equals is used only when both values are byte arrays; a byte array paired
            // with any other value falls back to equals, which compares identity.
            if (!(value instanceof byte[]) || !(otherValue instanceof byte[])) {
                if (!value.equals(otherValue)) {
                    return false;
                }
            } else if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Each entry adds its value hash XOR its key hash; summing makes the result independent of
        // entry order.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int keyHash = hashOf(entry.getKey());
            i += hashOf(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        // getClass throws on null, which rejects null keys and values before the map changes.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        for (Object key : map.keySet()) {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
