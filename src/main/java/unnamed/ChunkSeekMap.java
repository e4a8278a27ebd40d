/*
 * Maps a seek time to a byte position for a stream split into fixed-size frames. The time is
 * converted through the TimeConverter, and the byte position comes from SeekPositionCalculator.
 */
package unnamed;

public final class ChunkSeekMap implements SeekMap {
    public final TimeConverter timeline;
    public final long durationUs;
    public final long startOffset;
    public final long dataSize;
    public final long firstFrameOffset;
    public final long frameSize;

    public ChunkSeekMap(TimeConverter timeline, long durationUs, long startOffset, long dataSize, long firstFrameOffset, long frameSize) {
        this.timeline = timeline;
        this.durationUs = durationUs;
        this.startOffset = startOffset;
        this.dataSize = dataSize;
        this.firstFrameOffset = firstFrameOffset;
        this.frameSize = frameSize;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        // The converted time is passed with the start offset, data size, first frame offset and
        // frame size, and 0 as the second argument.
        long g = this.timeline.convert(j);
        long j2 = this.firstFrameOffset;
        long j3 = this.frameSize;
        long j4 = this.startOffset;
        long a = SeekPositionCalculator.computePosition(g, 0L, j4, this.dataSize, j2, j3);
        // The requested time, not the converted one, is paired with the computed position. The
        // same point is returned as both ends, so callers get an exact point rather than a range.
        SeekPoint seekPoint = new SeekPoint(j, a);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
        // Seekable whatever the duration, so getSeekPoints is called even when durationUs holds no
        // real value.
        return true;
    }
}
