/*
 * Map over an Object array of entries with a separate count. A frozen flag routes mutations
 * through checkMutable to Guard.rejectModification. The entry set view is created lazily and
 * cached. Lookups send null keys to checkIndex and every other key to Guard.rejectKey. When both
 * maps are SmallMaps, equality and hashing use the first count array slots.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SmallMap extends AbstractMap {
    public boolean frozen;
    public Object[] entries;
    public int count;
    public volatile EntrySetView entrySetCache;

    public SmallMap() {
        this.frozen = false;
        this.entries = null;
        this.count = 0;
    }

    public final MapEntry getFirst() {
        if(this.count <= 0) {
            throw new ArrayIndexOutOfBoundsException(0);
        }

        StringUtil.checkNotNull(this.entries[0]);
        return null;
    }

    /**
     * A null or empty array becomes at least 16 slots. Otherwise a request at or below the current
     * length, or not positive, does nothing. Growth is to 1.5 times the length if that covers the
     * request, or else to the request, and never above 2147483639. Example: length 16 with request
     * 17 gives 24, and with request 40 gives 40.
     */
    public final void ensureCapacity(int minCapacity) {
        if(this.entries != null && this.entries.length != 0) {
            if(minCapacity <= 0 || minCapacity <= this.entries.length) {
                return;
            }

            int newCapacity = this.entries.length + (this.entries.length >> 1);
            // Written as differences so that a newCapacity that overflowed to a negative number
            // falls back to minCapacity.
            if(newCapacity - minCapacity >= 0) {
                minCapacity = newCapacity;
            }

            if(minCapacity - 2147483639 > 0) {
                minCapacity = 2147483639;
            }

            this.entries = Arrays.copyOf(this.entries, minCapacity);
            return;
        }

        this.entries = new Object[Math.max(16, minCapacity)];
    }

    public final void checkIndex() {
        int last = this.count - 1;
        if(last >= 0) {
            StringUtil.checkNotNull(this.entries[last >>> 1]);
            throw null;
        }
    }

    @Override
    public final void clear() {
        // The frozen check comes first, so a frozen map rejects clear even when it is already
        // empty.
        this.checkMutable();
        if(this.count == 0) {
            return;
        }

        // The array is dropped, so the next growth allocates 16 slots again.
        this.entries = null;
        this.count = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        if(key == null) {
            this.checkIndex();
        }
        else {
            Guard.rejectKey();
        }

        return false;
    }

    public final void checkMutable() {
        if(!this.frozen) {
            return;
        }

        Guard.rejectModification();
    }

    @Override
    public final Set entrySet() {
        // Built on first use and reused afterwards.
        if(this.entrySetCache == null) {
            this.entrySetCache = new EntrySetView(this, ((byte)2));
        }

        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        // Maps of other types are compared by AbstractMap's entry-by-entry rules.
        if(!(o instanceof SmallMap)) {
            return super.equals(o);
        }

        SmallMap map = (SmallMap)o;
        if(this.count != map.count) {
            return false;
        }

        Object[] entries = this.entries;
        Object[] mapEntries = map.entries;
        int i;
        // Slots are compared by index, so two SmallMaps holding the same entries in a different
        // order are unequal here.
        for(i = 0; i < this.count; ++i) {
            if(!entries[i].equals(mapEntries[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object get(Object key) {
        if(key == null) {
            this.checkIndex();
        }
        else {
            Guard.rejectKey();
        }

        return null;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        int i;
        // A sum of entry hashes does not depend on order, so maps equal above always hash alike.
        for(i = 0; i < this.count; ++i) {
            result += this.entries[i].hashCode();
        }

        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public final Object put(Object key, Object value) {
        // Any non-null key is rejected with ClassCastException before the frozen check runs.
        if(key != null) {
            throw new ClassCastException();
        }

        this.checkMutable();
        throw null;
    }

    @Override
    public final void putAll(Map m) {
        this.checkMutable();
        int oldCount = this.count;
        if(m instanceof SmallMap) {
            SmallMap other = (SmallMap)m;
            // Room for both maps' entries is reserved before anything is copied.
            this.ensureCapacity(oldCount + other.count);
            if(this.count < other.count + this.count) {
                throw StringUtils.failure(other.entries[0]);
            }

            return;
        }

        this.ensureCapacity(m.size() + oldCount);
        Iterator iterator = m.entrySet().iterator();
        if(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(entry.getKey() == null) {
                entry.getValue();
                this.checkMutable();
                throw null;
            }

            Guard.rejectKey();
        }
    }

    @Override
    public final Object remove(Object key) {
        this.checkMutable();
        if(key == null) {
            this.checkIndex();
        }
        else {
            Guard.rejectKey();
        }

        return null;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
