package unnamed;

/** Maps times to stream positions. */
public interface SeekIndex {
    boolean isSeekable();

    long getDurationUs();

    /** The stream position to start reading at for timeUs. */
    long positionFor(long timeUs);
}
