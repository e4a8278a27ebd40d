/*
 * Pops history entries from a deque and restores state to them, returning an empty Optional on
 * success or a StatusCode otherwise. For each entry, poll compares the entry's depth with the
 * counter, restores the lifecycle to the entry's timestamp, and, when the marker is zero, unwinds
 * the counter down to the entry depth.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Optional;

public final class QueuePoller {
    public final DepthCounter counter;
    public final HistoryTarget lifecycle;
    public final ObjectWrapper queue;

    public QueuePoller(DepthCounter counter, HistoryTarget lifecycle) {
        this.counter = counter;
        this.lifecycle = lifecycle;
        // The wrapper's value is read back as an ArrayDeque in poll.
        this.queue = new ObjectWrapper((byte) 26);
    }

    public final Optional poll() {
        StatusCode statusCode;

        try {
            // declares the checked exceptions handled below
            if (false) {
                throw (StaleStateException) null;
            }
            if (false) {
                throw (ClosedStateException) null;
            }
            if (false) {
                throw (CancelledStateException) null;
            }
            ArrayDeque deque = (ArrayDeque) queue.value;
            // An empty deque is turned into QUEUE_EMPTY by the catch below.
            if (deque.isEmpty()) {
                throw new EmptyQueueException();
            }

            // The entry is popped before any check, so a stale entry is discarded as well.
            HistoryEntry entry = (HistoryEntry) deque.pop();
            long timestamp = entry.timestamp;
            long other = entry.depth;
            long last = entry.marker;
            // If the counter is shallower than the entry, the call returns STALE_ENTRY without
            // restoring anything.
            if (counter.depth < other) {
                return Optional.of(StatusCode.STALE_ENTRY);
            }

            lifecycle.restoreTo(timestamp);
            // A zero marker unwinds the depth; for example, with depth 5 and entry depth 3, it
            // decrements twice down to 3.
            if (last == 0L) {
                while (counter.depth > other) {
                    counter.decrement();
                }
            }

            return Optional.empty();
        } catch (EmptyQueueException emptyQueue) {
            statusCode = StatusCode.QUEUE_EMPTY;
        } catch (StaleStateException completed) {
            statusCode = StatusCode.STALE_ENTRY;
        } catch (ClosedStateException | CancelledStateException queueClosedOrCancelled) {
            // Closed and cancelled states are treated as impossible here and surface as an
            // AssertionError that wraps the cause.
            String message = "";
            throw new AssertionError(MessageFormatter.format(message), queueClosedOrCancelled);
        }

        return Optional.of(statusCode);
    }
}
