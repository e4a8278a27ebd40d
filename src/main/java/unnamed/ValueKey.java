package unnamed;

import java.util.ArrayList;
import java.util.Set;

/**
 * Key that compares a set of items and an optional tag by value, with a shared EMPTY key built
 * from an empty set and a null tag.
 */
public final class ValueKey {
    public final Set items;
    public final KeyTag tag;

    static {
        ArrayList list = new ArrayList();
        EMPTY = new ValueKey(CollectionUtils.toSet(list), null);
    }

    public ValueKey(Set items, KeyTag tag) {
        this.items = items;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ValueKey)) {
            return false;
        }

        ValueKey otherKey = (ValueKey) other;
        return otherKey.items.equals(items) &&
                BaseConfig.objectsEqual(otherKey.tag, tag);
    }

    @Override
    public final int hashCode() {
        // An empty set (hash 0) with a null tag hashes to (0 + 1517) * 41 = 62197, which is the
        // hash of EMPTY.
        int result = (items.hashCode() + 1517) * 41;
        return result + (tag != null ? tag.hashCode() : 0);
    }

    public static final ValueKey EMPTY;
}
