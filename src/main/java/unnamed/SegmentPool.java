/*
 * Pools byte segments in buckets, each an atomic head of a singly linked free list, with the
 * bucket picked by masking the thread id to the bucket count. recycle pushes detached, unshared
 * segments, and take pops one or allocates a new one. Both claim a bucket by swapping in
 * EMPTY_SEGMENT and release it by setting a new head.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final int HASH_BUCKET_COUNT;

    public static final Segment EMPTY_SEGMENT;

    public static final AtomicReference[] pool;

    static {
        EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false);

        int processors = Runtime.getRuntime().availableProcessors();
        // Smallest power of two not below the processor count, so the count minus 1 works as a
        // mask: 3 processors give highestOneBit(5) = 4.
        HASH_BUCKET_COUNT = Integer.highestOneBit((processors * 2) - 1);

        pool = new AtomicReference[HASH_BUCKET_COUNT];

        int index = 0;
        int size = pool.length;

        while (index < size) {
            pool[index++] = new AtomicReference();
        }
    }

    public static final void recycle(Segment segment) {
        Segment next = segment.next;
        Segment prev = segment.prev;
        if (next == null && prev == null) {
            if (!segment.shared) {
                int limit = 0;
                // Each thread uses its own bucket; EMPTY_SEGMENT marks a bucket that is in use.
                Segment address = (Segment) pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].getAndSet(EMPTY_SEGMENT);
                // Another caller holds the bucket, so this segment is not pooled.
                if (address != EMPTY_SEGMENT) {
                    // The head's limit counts the bytes pooled so far, 8192 per segment. The first
                    // push into an empty bucket stores 8192; once the head shows 65536, eight
                    // segments, new segments are dropped and the old head is put back.
                    if (address != null) {
                        limit = address.limit;
                    }
                    if (limit >= 65536) {
                        pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].set(address);
                    } else {
                        segment.next = address;
                        segment.pos = 0;
                        segment.limit = limit + 8192;
                        pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].set(segment);
                    }
                }
            }
            return;
        }
        // Reached when the segment is still linked to a neighbour.
        Logger2.failRequirement("Failed requirement.");
    }

    public static final Segment take() {
        Segment it = (Segment) pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].getAndSet(EMPTY_SEGMENT);
        if (it == EMPTY_SEGMENT) {
            return new Segment();
        } else if (it == null) {
            pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].set((Object) null);
            return new Segment();
        } else {
            pool[(int) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1))].set(it.next);
            // A popped segment leaves unlinked and with limit 0, which clears the count it carried
            // while pooled.
            it.next = null;
            it.limit = 0;
            return it;
        }
    }
}
