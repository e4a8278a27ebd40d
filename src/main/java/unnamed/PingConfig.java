package unnamed;

/**
 * How pings are retried: at most maxAttempts attempts, after which they are buffered when
 * bufferEnabled.
 */
public class PingConfig {
    public final int maxAttempts;
    public final boolean bufferEnabled;
    /** Delay before the second attempt; later attempts scale the previous delay by backoffMultiplier. */
    public long initialDelayMs = 1000L;
    public double backoffMultiplier = 2.0;

    public PingConfig(int maxAttempts, boolean bufferEnabled) {
        this.maxAttempts = maxAttempts;
        this.bufferEnabled = bufferEnabled;
    }
}
