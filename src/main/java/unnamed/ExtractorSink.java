package unnamed;

/** Receives what an extractor finds: one output per track, and the seek map. */
public interface ExtractorSink {
    /** The output for track id of the given type. */
    TrackOutput createBuffer(int id, int type);

    /** The seek map of the stream. */
    void bind(SeekMap seekMap);

    /** All tracks have been created. */
    default void endTracks() {
    }
}
