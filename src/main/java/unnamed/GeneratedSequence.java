/*
 * Lazily walks a chain: each iterator starts again at seed and applies next to the element it just
 * returned, stopping at the first null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

/**
 * The sequence seed, next(seed), next(next(seed)), ... ending before the first null.
 */
public final class GeneratedSequence implements Iterable<Object> {
    public final Object seed;
    public final Function next;

    public GeneratedSequence(Object seed, Function next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            Object current = seed;

            @Override
            public boolean hasNext() {
                return current != null;
            }

            @Override
            public Object next() {
                // Reached once the chain has ended, or at once for a null seed.
                if (current == null) {
                    throw new NoSuchElementException();
                }
                Object value = current;
                // next runs as each element is handed out; with seed 1 and next x -> x < 3 ? x + 1
                // : null the sequence is 1, 2, 3, and next is not called after null.
                current = next.apply(value);
                return value;
            }
        };
    }
}
