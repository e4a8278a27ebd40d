package unnamed;

/** An index of a stream that can only be read from startPosition. */
public final class UnseekableIndex implements SeekIndex {
    public final long durationUs;
    public final long startPosition;

    public UnseekableIndex(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long positionFor(long timeUs) {
        return startPosition;
    }
}
