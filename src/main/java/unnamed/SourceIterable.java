/*
 * Lazily yields, in source order, only the elements the predicate accepts. Each iterator looks one
 * element ahead: hasNext pulls from the inner iterator and buffers the first accepted element, and
 * next hands that element out.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of a sequence that the predicate accepts.
 */
public final class SourceIterable implements Iterable<Object> {
    public final Iterable source;
    public final Predicate predicate;
    public final byte type;

    public SourceIterable(Iterable source, Predicate predicate, byte type) {
        this.source = source;
        this.predicate = predicate;
        this.type = type;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator inner = source.iterator();
        return new Iterator<Object>() {
            Object pending;
            boolean ready;

            @Override
            public boolean hasNext() {
                // Once an element is buffered, further hasNext calls consume nothing more from the
                // source.
                while (!ready && inner.hasNext()) {
                    Object candidate = inner.next();
                    if (predicate.test(candidate)) {
                        pending = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the next hasNext fetch a new element, and nulling pending
                // drops the reference to the returned object.
                ready = false;
                Object value = pending;
                pending = null;
                return value;
            }
        };
    }
}
