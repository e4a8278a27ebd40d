/*
 * Holds an array of Extension objects. append and concat return a new list, or the same instance
 * when nothing is added, and never change the existing array. filter collects the entries of a
 * given runtime type that pass a predicate into an ImmutableSequence. Equality and hashing follow
 * the array contents in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ExtensionList {
    public final Extension[] entries;

    public ExtensionList(Extension... entries) {
        super();
        this.entries = entries;
    }

    public ExtensionList(List list) {
        super();
        this.entries = (Extension[])list.toArray(new Extension[0]);
    }

    /**
     * Matches are gathered in a buffer that starts with 4 slots. It is copied larger only when
     * CapacityMath.expandedCapacity returns more than the current length. ofArray then uses just
     * the first size slots.
     */
    public final Track filter(Class type, EntryPredicate predicate) {
        SequenceIterator emptyIterator = ImmutableSequence.emptyIterator;
        Checks.checkNonNegative(4, "initialCapacity");
        Object[] buffer = new Object[4];
        int size = 0;
        for(Extension extension: this.entries) {
            // Entries not assignable to type are skipped, so the predicate only ever sees
            // instances of type.
            Extension match = type.isAssignableFrom(extension.getClass()) ? ((Extension)type.cast(extension)) : null;
            if(match != null && predicate.test(match)) {
                int capacity = CapacityMath.expandedCapacity(buffer.length, size + 1);
                if(capacity > buffer.length) {
                    buffer = Arrays.copyOf(buffer, capacity);
                }

                buffer[size] = match;
                ++size;
            }
        }

        return ImmutableSequence.ofArray(buffer, size);
    }

    public final ExtensionList concat(ExtensionList other) {
        // A null argument returns this list unchanged rather than failing.
        return other == null ? this : this.append(other.entries);
    }

    public final ExtensionList append(Extension... extensions) {
        int length = extensions.length;
        // Appending zero extensions returns this same instance, not a copy.
        if(length != 0) {
            String tag = CryptoConstants.tag;
            // Example: 2 existing entries plus 3 new ones give a 5-slot array with the new ones at
            // indexes 2 to 4.
            Extension[] merged = Arrays.copyOf(this.entries, this.entries.length + length);
            System.arraycopy(extensions, 0, merged, this.entries.length, length);
            return new ExtensionList(merged);
        }

        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // Requires the exact class, and Arrays.equals compares element by element in order.
        if(other != null && ExtensionList.class == other.getClass()) {
            return Arrays.equals(this.entries, ((ExtensionList)other).entries) ? true : false;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is a fixed constant plus 31 times the array's content hash, so lists equal
        // under equals hash alike.
        return Long.hashCode(0x8000000000000001L) + Arrays.hashCode(this.entries) * 0x1F;
    }

    @Override
    public final String toString() {
        String s = Arrays.toString(this.entries);
        return StringUtils.buildString(new StringBuilder(String.valueOf(s).length() + 8), "entries=", s, "");
    }
}
