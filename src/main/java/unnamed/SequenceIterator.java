/*
 * Forwards hasNext and next to an iterator taken once from the source at construction; the
 * no-argument form iterates nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * An iterator over a sequence.
 */
public class SequenceIterator implements Iterator<Object> {
    /**
     * remove is not overridden, so Iterator's default applies and removing throws
     * UnsupportedOperationException.
     */
    public final Iterator inner;

    public SequenceIterator(Iterable source) {
        this.inner = source.iterator();
    }

    public SequenceIterator() {
        this(Collections.emptyList());
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next();
    }
}
