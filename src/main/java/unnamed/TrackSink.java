package unnamed;

/** Receives the samples of one track. */
public interface TrackSink {
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
