/*
 * A shared empty sequence: selecting any index returns the same instance, and iteration uses the
 * shared NoItemsIterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ItemSequence, ItemSelector {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public final ItemSequence select(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return NoItemsIterator.INSTANCE;
    }
}
