/*
 * Searches a stream for the byte position of a target timestamp by narrowing a floor/ceiling
 * window. startSeek must run first to set up state; seek then loops until it finishes. Each pass
 * either finishes, asks the caller to move the reader by returning 1, or skips ahead, runs the
 * searcher and narrows the window. Finishing clears state and calls onSeekFinished on the
 * searcher.
 */
package unnamed;

import java.io.IOException;

public final class ScanningSeeker {
    public final int tolerance;
    public final TimestampSearcher source;
    public final SeekBounds config;
    public SeekOperation state;

    public ScanningSeeker(TimestampConverter converter, TimestampSearcher searcher, long duration, long startOffset, long dataSize, long firstFrameOffset, long frameSize, int tolerance) {
        this.source = searcher;
        this.tolerance = tolerance;
        this.config = new SeekBounds(converter, duration, startOffset, dataSize, firstFrameOffset, frameSize);
    }

    /**
     * Returns 0 when the reader is already at position. Otherwise it stores position in holder and
     * returns 1, telling the caller to move there and call again.
     */
    public static final int finishSeek(InputReader reader, long position, PositionResult holder) {
        if (position == reader.getPosition()) {
            return 0;
        }
        holder.position = position;
        return 1;
    }

    /**
     * Reads four bytes as a big-endian int, so bytes 00 00 01 02 give 258.
     */
    public static int readBigEndianInt(byte[] bytes, int offset) {
        return (bytes[offset + 3] & 255) | (bytes[offset] << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    public final void startSeek(long timeUs) {
        SeekOperation current = this.state;
        // A repeat call with the same time keeps the operation in progress instead of restarting
        // it.
        if (current == null || current.timeUs != timeUs) {
            SeekBounds bounds = this.config;
            long target = bounds.timeline.toTargetTime(timeUs);
            long startOffset = bounds.startOffset;
            long dataSize = bounds.dataSize;
            long firstFrameOffset = bounds.firstFrameOffset;
            long frameSize = bounds.frameSize;
            SeekOperation operation = new SeekOperation(0);
            operation.timeUs = timeUs;
            operation.targetTime = target;
            operation.floorTime = 0;
            // The bounds are assigned by position: startOffset becomes the ceiling time, dataSize
            // the floor position and firstFrameOffset the ceiling position. The floor time starts
            // at 0.
            operation.ceilingTime = startOffset;
            operation.floorPosition = dataSize;
            operation.ceilingPosition = firstFrameOffset;
            operation.frameSize = frameSize;
            operation.nextPosition = SeekOperation.computeNextPosition(target, 0, startOffset, dataSize, firstFrameOffset, frameSize);
            this.state = operation;
        }
    }

    public final int seek(InputReader reader, PositionResult holder) throws IOException {
        TimestampSearcher searcher;
        long next;
        while (true) {
            SeekOperation operation = this.state;
            // Throws NullPointerException if seek is called with no operation started.
            operation.getClass();
            long floorPosition = operation.floorPosition;
            long ceilingPosition = operation.ceilingPosition;
            next = operation.nextPosition;
            // For example, tolerance 100000 with floor 5000 and ceiling 90000 gives a gap of
            // 85000, so the seek ends at the floor position.
            if (ceilingPosition - floorPosition <= this.tolerance) {
                this.state = null;
                searcher = source;
                searcher.onSeekFinished();
                return finishSeek(reader, floorPosition, holder);
            }
            long skip = next - reader.getPosition();
            // A backward move, or one of more than 256 KiB (262144), is left to the caller. The
            // next call finds skip 0 and carries on from there.
            if (skip < 0 || skip > 262144) {
                return finishSeek(reader, next, holder);
            }
            reader.skip((int) skip);
            // The peek position is reset after skipping, so the searcher peeks from the new
            // position.
            reader.resetPeek();
            TimestampSearcher currentSearcher = source;

            long target = operation.targetTime;
            SearchResult result = currentSearcher.search(reader, target);

            int type = result.type;
            long timestamp = result.timestamp;
            long position = result.position;
            // Result type -3 ends the search at the position just probed.
            if (type == -3) {
                this.state = null;
                searcher = source;
                searcher.onSeekFinished();
                return finishSeek(reader, next, holder);
            } else if (type == -2) {
                operation.floorTime = timestamp;
                operation.floorPosition = position;
                operation.nextPosition = SeekOperation.computeNextPosition(operation.targetTime, operation.floorTime, operation.ceilingTime, position, operation.ceilingPosition, operation.frameSize);
            } else if (type != -1) {
                long remaining = position - reader.getPosition();
                if (remaining >= 0 && remaining <= 262144) {
                    reader.skip((int) remaining);
                }
                this.state = null;

                searcher = source;
                searcher.onSeekFinished();
                return finishSeek(reader, position, holder);
            } else {
                operation.ceilingTime = timestamp;
                operation.ceilingPosition = position;
                operation.nextPosition = SeekOperation.computeNextPosition(operation.targetTime, operation.floorTime, timestamp, operation.floorPosition, position, operation.frameSize);
            }
        }
    }
}
