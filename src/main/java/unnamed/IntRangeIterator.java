/*
 * Iterates ints from start toward end by step, including end. It is empty when start already lies
 * past end in the step's direction.
 */
package unnamed;

public final class IntRangeIterator extends IntIteratorBase {
    public final int step;
    public final int end;
    public boolean pending;
    public int next;
    public IntRangeIterator(final int start, final int end, final int step) {
        this.step = step;
        this.end = end;
        boolean b = false;
        // For a positive step the range needs start <= end, and for a negative step start >= end.
        // For example, (5, 1, 1) is empty.
        if (step > 0 ? start <= end : start >= end) {
            b = true;
        }
        this.pending = b;
        // An empty range parks next at end so that nextInt goes straight to the exhausted check.
        this.next = !b ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return this.pending;
    }

    @Override
    public final int nextInt() {
        final int next = this.next;
        // Iteration ends only when next equals end exactly, so end must be start plus a whole
        // number of steps. For example, (0, 6, 2) yields 0, 2, 4, 6.
        if (next == this.end) {
            if (this.pending) {
                this.pending = false;
                return next;
            }
            Errors.throwNoSuchElement();
            return 0;
        }
        this.next = this.step + next;
        return next;
    }
}
