package unnamed;

import java.util.Iterator;

/** An iterator over ints: next boxes what nextInt gives. */
public abstract class IntIteratorBase implements Iterator<Integer> {
    @Override
    public final Integer next() {
        return nextInt();
    }

    public abstract int nextInt();
}
