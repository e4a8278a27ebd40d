package unnamed;

/**
 * One measure request (modes and hints, strategy: 0 self-dimensions, 1 try given dimensions,
 * 2 use given dimensions) and its result.
 */
public class MeasureResult {
    public int widthMode;
    public int heightMode;
    public int widthHint;
    public int heightHint;
    public int strategy;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean hasBaseline;
    public boolean changed;
}
