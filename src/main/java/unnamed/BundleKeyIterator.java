/*
 * Walks the key set of the wrapped Bundle through a single iterator taken at construction, and
 * refuses removal so the bundle cannot be changed through it.
 */
package unnamed;

import java.util.Iterator;

/** Iterates over the keys of a ValueBundle's bundle. */
public final class BundleKeyIterator implements Iterator<String> {
    private final Iterator<String> keys;

    public BundleKeyIterator(ValueBundle valueBundle) {
        this.keys = valueBundle.bundle.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public String next() {
        return keys.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
