package unnamed;

/**
 * Timeouts and cache settings of the signals client.
 */
public final class SyncSettings {
    public boolean cancellable = true;
    public boolean cacheEnabled;
    public long cacheMaxAgeMs = 60_000L;
    public long cachedTimeoutMs = 500L;
    public long timeoutMs = 2_000L;
}
