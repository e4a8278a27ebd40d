package unnamed;

/**
 * Flags that turn the detailed event logging of the ad loaders and of signal generation on;
 * both are off unless the flag store says otherwise.
 */
public final class LoggingFlags {
    public static final ConfigFlag EVENT_LOGGING = ConfigFlag.booleanFlag("gads:event_logging:enabled", false);
    public static final ConfigFlag SIGNAL_LOGGING = ConfigFlag.booleanFlag("gads:signal_logging:enabled", false);

    private LoggingFlags() {
    }
}
