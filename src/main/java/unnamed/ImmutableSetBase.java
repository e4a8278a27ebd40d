/*
 * Base for immutable hash sets. create deduplicates an element array into an open-addressed table
 * with linear probing. It returns the shared empty set, a singleton, or a RegularImmutableSet
 * holding the elements, table, mask and hash sum. equals and hashCode follow Set rules, and asList
 * lazily builds and caches a list view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollection implements Set {
    public static final int DEFAULT_ZERO;
    public transient ImmutableList asListCache;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Picks a power-of-two table kept at or below 70% load. Size 5 gives highestOneBit(4)<<1 = 8,
     * and 8*0.7 = 5.6 >= 5, so 8. Size 6 fails that test and doubles to 16. Very large sizes log
     * an error and return 0.
     */
    public static int tableSizeFor(int size) {
        int max = Math.max(size, 2);
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (((double) highestOneBit) * 0.7d < ((double) max)) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        if (max < 1073741824) {
            return 1073741824;
        }
        Logger2.log("collection too large");
        return 0;
    }

    /**
     * Rewrites objArr in place: unique elements are compacted to the front and the rest of the
     * first n slots is nulled. n must not exceed objArr.length. A null element throws with its
     * index.
     */
    public static ImmutableSetBase create(Object[] objArr, int n) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (n == 1) {
            Object obj = objArr[0];
            Objects.requireNonNull(obj);
            return new SingletonImmutableSet(obj);
        }
        int tableSizeFor = tableSizeFor(n);
        Object[] objArr2 = new Object[tableSizeFor];
        int i = tableSizeFor - 1;
        int i2 = 0;
        int i3 = 0;
        // Each element is smeared and masked into the table. Probing moves one slot at a time
        // until it finds an empty slot (a new element) or an equal one (a duplicate, skipped).
        for (int i4 = 0; i4 < n; i4++) {
            Object obj2 = objArr[i4];
            if (obj2 == null) {
                throw new NullPointerException("at index " + i4);
            }
            int hashCode = obj2.hashCode();
            int smear = Preconditions2.smear(hashCode);
            while (true) {
                int i5 = smear & i;
                Object obj3 = objArr2[i5];
                if (obj3 == null) {
                    objArr[i3] = obj2;
                    objArr2[i5] = obj2;
                    // i2 sums the hash codes of unique elements with int wraparound, the same
                    // total that hashCode computes.
                    i2 += hashCode;
                    i3++;
                    break;
                } else if (obj3.equals(obj2)) {
                    break;
                } else {
                    smear++;
                }
            }
        }
        Arrays.fill(objArr, i3, n, (Object) null);
        // If duplicates collapse the input to one element, a singleton is returned instead of a
        // table.
        if (i3 == 1) {
            Object obj4 = objArr[0];
            Objects.requireNonNull(obj4);
            return new SingletonImmutableSet(obj4);
        } else if (tableSizeFor(i3) < tableSizeFor / 2) {
            return create(objArr, i3);
        } else {
            // The element array is trimmed when fewer than three quarters of its slots are used.
            // For length 8 the cutoff is 4+2 = 6, so 5 unique elements are copied.
            return new RegularImmutableSet(i2, i, i3, i3 < (objArr.length >> 1) + (objArr.length >> 2) ? Arrays.copyOf(objArr, i3) : objArr, objArr2);
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two RegularImmutableSets with different cached hash codes cannot be equal, which skips
        // the element-by-element check.
        if ((obj instanceof ImmutableSetBase) && (this instanceof RegularImmutableSet) && (obj instanceof RegularImmutableSet) && ((RegularImmutableSet) this).cachedHashCode != obj.hashCode()) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof Set)) {
                return false;
            }
            Set set = (Set) obj;
            // A set that rejects our elements with NullPointerException or ClassCastException
            // during containsAll is treated as not equal.
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
    }

    public ImmutableList asList() {
        ImmutableList immutableList = this.asListCache;
        if (immutableList != null) {
            return immutableList;
        }
        ImmutableList createAsList = createAsList();
        this.asListCache = createAsList;
        return createAsList;
    }

    public int hashCode() {
        int i = 0;
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Adds each element's hash code, with null counting as 0, and wraps on overflow.
            i = ~(~(i + (next != null ? next.hashCode() : 0)));
        }
        return i;
    }

    public ImmutableList createAsList() {
        Object[] elements = toArray(EMPTY_ARRAY);
        return ImmutableList.fromArray(elements, elements.length);
    }
}
