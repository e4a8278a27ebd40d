/*
 * Iterates an arithmetic sequence lazily. The iterator decides up front, from the sign of step,
 * whether the range is empty, then stops at the last value that does not pass last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The integers from first to last inclusive in steps of step (step 0 is not allowed). */
public final class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            int next = first;
            // Empty when the direction and the bounds disagree, e.g. first 5, last 1, step 1.
            boolean hasNext = step > 0 ? first <= last : first >= last;

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                // Stops when value is last or one more step would pass it. The test compares value
                // with last - step, so next is never advanced beyond last. Example: 1 to 10 step 4
                // yields 1, 5, 9, and 10 to 1 step -3 yields 10, 7, 4, 1.
                if (value == last || (step > 0 ? value > last - step : value < last - step)) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}
