package unnamed;

/** A track sink that drops everything it is given. */
public final class DiscardingTrackSink implements TrackSink {
    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset) {
    }
}
