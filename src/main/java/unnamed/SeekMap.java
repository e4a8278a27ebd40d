package unnamed;

/** Maps playback positions of a stream to byte positions. */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);
}
