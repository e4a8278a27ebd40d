package unnamed;

/** Samples per second (e) and the number of samples (j) of a stream. */
public final class TimeBase {
    public final long e;
    public final long j;

    public TimeBase(long samplesPerSecond, long sampleCount) {
        this.e = samplesPerSecond;
        this.j = sampleCount;
    }
}
