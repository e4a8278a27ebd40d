/*
 * Walks a chain of channel segments, whose next links are read and swapped through Unsafe at
 * LinkedSegment.NEXT_OFFSET, to the first segment that has an id at least the requested one and is
 * not removed. Missing links are appended with the factory by compare-and-swap, so only one new
 * segment is installed per link. A closed chain yields CLOSED instead.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ChannelSegments {

    /**
     * Marker found in a segment's next link once the segment list has been closed.
     */
    public static final MarkerSymbol CLOSED;


    public static final Object findSegment(ChannelSegment that, long id, SegmentFactory createSegment) {
        while (true) {
            ChannelSegment curr = that;
            while (true) {
                // Skip segments below the target id and removed ones. For example, starting at id
                // 3 with no successors and asking for 5 creates 4, then 5, and returns 5.
                if (curr.id < id || curr.isRemoved()) {
                    final Object next = UnsafeAccess.UNSAFE.getObjectVolatile(curr, LinkedSegment.NEXT_OFFSET);
                    if (next == CLOSED) {
                        return CLOSED;
                    }
                    if ((ChannelSegment) ((LinkedSegment) next) == null) {
                        final ChannelSegment newSegment = (ChannelSegment) createSegment.create(curr.id + 1L, curr);
                        Unsafe unsafe;
                        long offset;
                        do {
                            unsafe = UnsafeAccess.UNSAFE;
                            offset = LinkedSegment.NEXT_OFFSET;
                            if (!unsafe.compareAndSwapObject(curr, offset, null, newSegment)) {
                                // A lost race with a non-null link falls back to re-reading next;
                                // while the link is still null the swap is retried.
                                if (unsafe.getObjectVolatile(curr, offset) != null) {
                                    break;
                                }
                            } else {
                                // Once the current segment has a successor, a pending removal is
                                // carried out.
                                if (curr.isRemoved()) {
                                    curr.remove();
                                }
                                curr = newSegment;
                                break;
                            }
                        } while (true);
                    } else {
                        // Breaking here restarts the outer loop, which sets curr to this
                        // successor.
                        that = (ChannelSegment) ((LinkedSegment) next);
                        break;
                    }
                } else {
                    return curr;
                }
            }
        }
    }


    static {
        CLOSED = new MarkerSymbol("CLOSED", (byte) 4);
    }
}
