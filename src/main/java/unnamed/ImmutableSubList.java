/*
 * Read-only view over a range of another BaseImmutableList. Indexes are shifted by offset and
 * checked against length. Start and end indexes point into the delegate's shared internal array,
 * so no elements are copied.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends BaseImmutableList {

    public final BaseImmutableList delegate;

    public final transient int offset;

    public final transient int length;


    public ImmutableSubList(BaseImmutableList delegate, int offset, int length) {
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override
    public final int getEndIndex() {
        // For example, a delegate starting at 5, with offset 2 and length 3, gives end index 10.
        return this.delegate.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.delegate.getStartIndex() + this.offset;
    }

    @Override
    public final Object get(int index) {
        // Only 0 to length-1 are allowed, so the view never reaches delegate elements outside its
        // range.
        IndexChecks.checkElementIndex(index, this.length);
        return this.delegate.get(index + this.offset);
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view, then shifted onto the delegate, so nested sublists
        // stay one level deep. For example, with offset 2, subList(1, 3) becomes
        // delegate.subList(3, 5).
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        BaseImmutableList list = this.delegate;
        int start = this.offset;
        return list.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }
}
