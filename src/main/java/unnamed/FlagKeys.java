/*
 * Defines the keys and defaults of the ads event logging and upload settings as FlagKey constants,
 * each built once when the class loads. Every default is a Boolean, a Long or a String, and the
 * settings whose keys end in _ms hold milliseconds.
 */
package unnamed;

/** Settings of the event logging and upload. */
public final class FlagKeys {
    private FlagKeys() {
    }

    public static final FlagKey EVENT_LOGGING = new FlagKey("ads:event_logging_enabled", Boolean.FALSE);
    public static final FlagKey booleanSetting = new FlagKey("ads:events:enabled", Boolean.FALSE);
    /**
     * 60000 ms is one minute; batchInterval below has the same default.
     */
    public static final FlagKey longSetting = new FlagKey("ads:events:flush_interval_ms", 60000L);
    /**
     * Counts are boxed as Long (100L), not Integer, so code reading this default must unbox a
     * Long.
     */
    public static final FlagKey intSetting = new FlagKey("ads:events:max_events", 100L);
    public static final FlagKey limitSetting = new FlagKey("ads:events:max_payload_count", 20L);
    public static final FlagKey thresholdSetting = new FlagKey("ads:events:min_batch", 1L);
    public static final FlagKey batchInterval = new FlagKey("ads:upload:batch_interval_ms", 60000L);
    /**
     * 3600000 ms is one hour.
     */
    public static final FlagKey syncInterval = new FlagKey("ads:upload:sync_interval_ms", 3600000L);
    /**
     * 86400000 ms is 24 hours.
     */
    public static final FlagKey cacheLifetime = new FlagKey("ads:upload:cache_lifetime_ms", 86400000L);
    public static final FlagKey endpointPath = new FlagKey("ads:upload:endpoint_path", "");
    public static final FlagKey maxBatchSize = new FlagKey("ads:upload:max_batch_size", 50L);
    /**
     * 1800000 ms is 30 minutes.
     */
    public static final FlagKey sessionTimeout = new FlagKey("ads:upload:session_timeout_ms", 1800000L);
    public static final FlagKey maxRetries = new FlagKey("ads:upload:max_retries", 3L);
    public static final FlagKey maxQueueSize = new FlagKey("ads:upload:max_queue_size", 1000L);
    public static final FlagKey configVersion = new FlagKey("ads:upload:config_version", "");
    public static final FlagKey defaultScope = new FlagKey("ads:upload:default_scope", "");
}
