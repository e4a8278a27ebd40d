package unnamed;

/** Where an extractor puts its tracks and its seek index. */
public interface ExtractorOutputSink {
    TrackSink track(int id, int type);

    void endTracks();

    void setSeekIndex(SeekIndex seekIndex);
}
