package unnamed;

/** One battery reading taken while charging: level (%), charge counter (µAh) and when. */
public final class BatterySample {
    public int level;
    public long charge;
    /** SystemClock.elapsedRealtime() of the reading, ms. */
    public long timestamp;
}
