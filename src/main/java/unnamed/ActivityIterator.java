/*
 * Wraps an Iterable so that each element is passed through transform as it is read, with nothing
 * computed ahead of time. Every call to iterator() opens a new pass over source, and the results
 * of transform are not stored.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/**
 * The elements of a sequence, each passed through a function.
 */
public final class ActivityIterator implements Iterable<Object> {
    public final Iterable source;
    public final Function transform;
    public final byte type;

    public ActivityIterator(Iterable source, Function transform, byte type) {
        this.source = source;
        this.transform = transform;
        this.type = type;
    }

    @Override
    public Iterator<Object> iterator() {
        // A fresh inner iterator is taken on each call, so the view can be walked again whenever
        // source allows it.
        Iterator inner = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public Object next() {
                // The transform runs on every next call. On an exhausted source, inner.next()
                // throws before transform is reached. remove is not overridden, so it throws
                // UnsupportedOperationException.
                return transform.apply(inner.next());
            }
        };
    }
}
