package unnamed;

/** The unit size and rate a PositionTracker converts positions with. */
public class StreamInfo {
    public long unitSize;
    public long rate;
}
