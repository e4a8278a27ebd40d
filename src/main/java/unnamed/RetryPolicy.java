package unnamed;

/**
 * Retries of a network request: each retry adds the current timeout to itself (doubling it), up
 * to maxRetries. backoffMultiplier and initialDelayMs shape the delay between sends.
 */
public class RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;

    public int timeoutMs;
    public int retryCount;
    public final int maxRetries;
    public final long initialDelayMs;
    public final double backoffMultiplier;

    public RetryPolicy(int timeoutMs, int maxRetries, long initialDelayMs, double backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.initialDelayMs = initialDelayMs;
        this.backoffMultiplier = backoffMultiplier;
    }

    public RetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 0L, 1.0);
    }

    public boolean hasAttemptRemaining() {
        return retryCount <= maxRetries;
    }
}
