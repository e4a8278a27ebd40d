/*
 * Collects pairs of layout position and pixel distance for RecyclerView prefetching, and
 * separately acts as a growable int ring buffer. prefetch clears the array, asks the layout
 * manager to fill it through add, then records a larger prefetch count on the manager. push writes
 * at tail and doubles the array when tail meets head. Both uses share the positions array and the
 * size field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class LayoutPrefetchRegistry {
    public int[] positions;
    // Entry count while collecting prefetch positions; index mask of the ring buffer in push
    public int size;
    public int head;
    public int tail;

    /**
     * Sets up the ring buffer: size 7 is the index mask for an 8-slot array, so it must stay one
     * less than a power of two.
     */
    public LayoutPrefetchRegistry() {
        this.size = 7;
        this.positions = new int[this.size + 1];
    }

    /**
     * Leaves positions null, so add allocates it on first use.
     */
    public LayoutPrefetchRegistry(final int ignored) {
    }

    /**
     * Records a position to prefetch together with its distance in pixels.
     */
    public void add(final int layoutPosition, final int pixelDistance) {
        if (layoutPosition < 0) {
            Logger2.reportError("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            Logger2.reportError("Pixel distance must be non-negative");
            return;
        }
        // Each entry takes two slots, so entry k starts at index 2k; with 3 entries stored, the
        // next pair goes at indexes 6 and 7.
        final int n3 = this.size * 2;
        final int[] positions = this.positions;
        // A null array gets 4 slots filled with -1; otherwise the array doubles once the next
        // pair's start index reaches its length.
        if (positions == null) {
            final int[] positions2 = new int[4];
            Arrays.fill(this.positions = positions2, -1);
        }
        else if (n3 >= positions.length) {
            final int[] positions3 = new int[n3 * 2];
            System.arraycopy(positions, 0, this.positions = positions3, 0, positions.length);
        }
        final int[] positions4 = this.positions;
        positions4[n3] = layoutPosition;
        positions4[n3 + 1] = pixelDistance;
        ++this.size;
    }

    public void prefetch(final RecyclerView recyclerView, final boolean nested) {
        // Resets the entry count and marks every slot -1 before the layout manager adds new pairs
        // through add.
        this.size = 0;
        final int[] positions = this.positions;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        final PrefetchLayoutManager layoutManager = recyclerView.I;
        if (recyclerView.H != null && layoutManager != null && layoutManager.prefetchEnabled) {
            // When nested, initial positions are collected from H.a() unless z.j() is true;
            // otherwise adjacent positions are collected with head and tail, unless N() is true.
            if (nested) {
                if (!recyclerView.z.j()) {
                    layoutManager.collectInitialPrefetchPositions(recyclerView.H.a(), this);
                }
            }
            else if (!recyclerView.N()) {
                layoutManager.collectAdjacentPrefetchPositions(this.head, this.tail, recyclerView.B0, this);
            }
            final int size = this.size;
            // A count is recorded only when it is larger than the manager's stored maximum; the
            // nested flag is saved with it, then x.n() is called.
            if (size > layoutManager.maxPrefetchCount) {
                layoutManager.maxPrefetchCount = size;
                layoutManager.prefetchInitial = nested;
                recyclerView.x.n();
            }
        }
    }

    public void push(final int value) {
        final int[] positions = this.positions;
        final int tail = this.tail;
        // Writes at tail, then advances it with the mask: with size 7 and tail 7, the next index
        // is 8 & 7 = 0, which wraps to the start.
        positions[tail] = value;
        final int next = this.tail = this.size & tail + 1;
        final int head = this.head;
        // When tail catches up with head the buffer is full. The run from head to the end and then
        // the run from 0 to head are copied in order into a doubled array. For example, with
        // length 8 and head 3, five elements from 3..7 are copied first, then three from 0..2.
        // Afterwards head is 0, tail is the old length and the mask is the new length minus one.
        if (next == head) {
            final int length = positions.length;
            final int headCount = length - head;
            final int doubled = length + length;
            final int[] elements = new int[doubled];
            System.arraycopy(positions, head, elements, 0, headCount);
            System.arraycopy(this.positions, 0, elements, headCount, this.head);
            this.positions = elements;
            this.head = 0;
            this.tail = length;
            this.size = doubled - 1;
        }
    }
}
