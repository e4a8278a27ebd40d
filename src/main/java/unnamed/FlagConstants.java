/*
 * Declares the ads flag keys as static FlagKey constants, each pairing a key name with a boxed
 * default of type Boolean, Integer, Long, Float or String, plus a process-wide application context
 * holder. The keys are created once at class load and shared by every reader; reading a value is
 * done through ConfigFlag, not here. initialize stores a context at most once, and isInitialized
 * tells whether that has happened.
 */
package unnamed;

import android.content.Context;

/**
 * The ad SDK's configuration flags with their defaults. No ad SDK is part of the app, so nothing
 * overrides a default: features are off and limits keep their stated values.
 */
public final class FlagConstants {
    public static final FlagKey LOG_LOADER_FAILURES = new FlagKey("ads:log_loader_failures", Boolean.FALSE);
    public static final FlagKey APP_OPEN_LISTENER_ENABLED = new FlagKey("ads:app_open_listener_enabled", Boolean.FALSE);
    public static final FlagKey INTERSTITIAL_LISTENER_ENABLED = new FlagKey("ads:interstitial_listener_enabled", Boolean.FALSE);
    public static final FlagKey SIGNAL_ERROR_REPORTING = new FlagKey("ads:signal_error_reporting", Boolean.FALSE);
    public static final FlagKey QUERY_INFO_ENABLED = new FlagKey("ads:query_info_enabled", Boolean.FALSE);
    /**
     * The only key here with a Boolean.TRUE default; every other Boolean key defaults to false.
     */
    public static final FlagKey REJECT_EMPTY_URL = new FlagKey("ads:reject_empty_url", Boolean.TRUE);
    public static final FlagKey APPEND_ATTEMPT_PARAM = new FlagKey("ads:append_attempt_param", Boolean.FALSE);
    public static final FlagKey SIGNAL_HEADER_ENABLED = new FlagKey("ads:signal_header_enabled", Boolean.FALSE);
    public static final FlagKey SIGNAL_HEADER_NAME = new FlagKey("ads:signal_header_name", "");
    public static final FlagKey APP_OPEN_SIGNALS = new FlagKey("ads:app_open_signals", Boolean.FALSE);
    public static final FlagKey REWARDED_SIGNALS = new FlagKey("ads:rewarded_signals", Boolean.FALSE);
    public static final FlagKey REQUIRE_SETTING = new FlagKey("ads:require_setting", Boolean.FALSE);
    public static final FlagKey SETTINGS_DIRECT_READ = new FlagKey("ads:settings_direct_read", Boolean.FALSE);
    public static final FlagKey BASE_FLAG = new FlagKey("ads:base_flag", Boolean.FALSE);
    /**
     * Defaults are boxed objects, so the type is fixed here: this one is an Integer, while
     * timeouts such as MAX_TIMEOUT use Long.
     */
    public static final FlagKey BATCH_SIZE = new FlagKey("ads:batch_size", Integer.valueOf(10));
    public static final FlagKey CACHE_ENABLED = new FlagKey("ads:cache_enabled", Boolean.FALSE);
    public static final FlagKey CACHE_SIGNAL = new FlagKey("ads:cache_signal", Boolean.FALSE);
    public static final FlagKey CLEAR_SESSION = new FlagKey("ads:clear_session", Boolean.FALSE);
    public static final FlagKey COUNT_LIMIT = new FlagKey("ads:count_limit", Integer.valueOf(-1));
    public static final FlagKey CUSTOM_TABS_EXTRAS = new FlagKey("ads:custom_tabs_extras", Boolean.FALSE);
    public static final FlagKey CUSTOM_TABS_OPT_OUT = new FlagKey("ads:custom_tabs_opt_out", Boolean.FALSE);
    public static final FlagKey DATA_SOURCES = new FlagKey("ads:data_sources", Boolean.FALSE);
    /**
     * The key name gives milliseconds: 10000 ms is 10 seconds.
     */
    public static final FlagKey ENGINE_TIMEOUT = new FlagKey("ads:engine_load_timeout_ms", Integer.valueOf(10000));
    public static final FlagKey EXTRA_ENABLED = new FlagKey("ads:extra_enabled", Boolean.FALSE);
    public static final FlagKey FEATURE_ENABLED = new FlagKey("ads:feature_enabled", Boolean.FALSE);
    /**
     * The only key with a Float default.
     */
    public static final FlagKey FLOAT_VALUE = new FlagKey("ads:float_value", Float.valueOf(0f));
    public static final FlagKey ICON_HEIGHT_PX = new FlagKey("ads:icon_height_px", Integer.valueOf(0));
    public static final FlagKey ICON_WIDTH_PX = new FlagKey("ads:icon_width_px", Integer.valueOf(0));
    public static final FlagKey INCLUDE_REQUEST_DETAILS = new FlagKey("ads:include_request_details", Boolean.FALSE);
    public static final FlagKey INTERVAL_OVERRIDE_ENABLED = new FlagKey("ads:interval_override_enabled", Boolean.FALSE);
    /**
     * 1000 ms, that is one second.
     */
    public static final FlagKey INTERVAL_OVERRIDE_MS = new FlagKey("ads:interval_override_ms", Long.valueOf(1000L));
    public static final FlagKey LAUNCH_WITH_REFERRER = new FlagKey("ads:launch_with_referrer", Boolean.FALSE);
    public static final FlagKey LOGGING_ENABLED = new FlagKey("ads:logging_enabled", Boolean.FALSE);
    public static final FlagKey LOG_ENGINE_ERRORS = new FlagKey("ads:log_engine_errors", Boolean.FALSE);
    public static final FlagKey MAX_COUNT = new FlagKey("ads:max_count", Integer.valueOf(0));
    /**
     * MAX_TIMEOUT is 60000 ms (one minute) and MIN_TIMEOUT below is 1000 ms (one second), so the
     * default minimum stays below the default maximum.
     */
    public static final FlagKey MAX_TIMEOUT = new FlagKey("ads:max_timeout_ms", Long.valueOf(60000L));
    public static final FlagKey MIN_TIMEOUT = new FlagKey("ads:min_timeout_ms", Long.valueOf(1000L));
    public static final FlagKey PAID_ID_SIGNAL_ENABLED = new FlagKey("ads:paid_id_signal_enabled", Boolean.FALSE);
    public static final FlagKey PAID_ID_SIGNAL_FALLBACK_ENABLED = new FlagKey("ads:paid_id_signal_fallback_enabled", Boolean.FALSE);
    /**
     * 2000 ms, two seconds, the same default as SIGNAL_TIMEOUT.
     */
    public static final FlagKey PAID_ID_TIMEOUT = new FlagKey("ads:paid_id_timeout_ms", Long.valueOf(2000L));
    public static final FlagKey POLL_DELAY = new FlagKey("ads:poll_delay_ms", Long.valueOf(1000L));
    public static final FlagKey PREWARM_REPORTING = new FlagKey("ads:prewarm_reporting", Boolean.FALSE);
    public static final FlagKey PRIMARY_MODE = new FlagKey("ads:primary_mode", Integer.valueOf(0));
    public static final FlagKey REPORTING_ENABLED = new FlagKey("ads:reporting_enabled", Boolean.FALSE);
    public static final FlagKey REPORT_ENGINE_ERRORS = new FlagKey("ads:report_engine_errors", Boolean.FALSE);
    public static final FlagKey REPORT_FLAG = new FlagKey("ads:report_flag", Boolean.FALSE);
    public static final FlagKey RESET_ON_SLOT = new FlagKey("ads:reset_on_slot", Boolean.FALSE);
    public static final FlagKey SECONDARY_MODE = new FlagKey("ads:secondary_mode", Integer.valueOf(0));
    public static final FlagKey SIGNAL_KEY = new FlagKey("ads:signal_key", "");
    public static final FlagKey SIGNAL_TIMEOUT = new FlagKey("ads:signal_timeout_ms", Long.valueOf(2000L));
    public static final FlagKey SKIP_FALLBACK = new FlagKey("ads:skip_fallback", Boolean.FALSE);
    /**
     * 5000 ms, five seconds.
     */
    public static final FlagKey TIMEOUT_MILLIS = new FlagKey("ads:timeout_ms", Long.valueOf(5000L));
    public static final FlagKey TOGGLE_ENABLED = new FlagKey("ads:toggle_enabled", Boolean.FALSE);
    public static final FlagKey TOGGLE_LONG_VALUE = new FlagKey("ads:toggle_long_value", Long.valueOf(0L));
    public static final FlagKey TRACK_METADATA = new FlagKey("ads:track_metadata", Boolean.FALSE);
    public static final FlagKey TYPE_FLAG = new FlagKey("ads:type_flag", Boolean.FALSE);
    public static final FlagKey USE_SHARED_REQUEST_QUEUE = new FlagKey("ads:use_shared_request_queue", Boolean.FALSE);
    public static final FlagKey monitoredPrefsEnabled = new FlagKey("ads:monitored_prefs_enabled", Boolean.FALSE);
    /**
     * The default is the text of an empty JSON object rather than an empty string.
     */
    public static final FlagKey monitoredPrefsConfig = new FlagKey("ads:monitored_prefs_config", "{}");
    public static final FlagKey unsampledAttributionReporting = new FlagKey("ads:unsampled_attribution_reporting", Boolean.FALSE);
    public static final FlagKey useUriTransformer = new FlagKey("ads:use_uri_transformer", Boolean.FALSE);
    public static final FlagKey lb = new FlagKey("ads:webview_signal_retry_enabled", Boolean.FALSE);
    public static final FlagKey mb = new FlagKey("ads:webview_signal_max_retries", Integer.valueOf(3));

    /**
     * Volatile so that a context stored on one thread is visible to isInitialized called on
     * another.
     */
    private static volatile Context appContext;

    /**
     * No instances: only the static members are used.
     */
    private FlagConstants() {
    }

    /** Must run before flags are read; keeps the application context of the first caller. */
    public static void initialize(Context context) {
        // Once a context is stored, later calls change nothing, so the first non-null context
        // wins; a null argument is ignored and leaves the class uninitialized.
        if (appContext == null && context != null) {
            // The application context lives as long as the process, so holding it does not keep an
            // Activity alive; if getApplicationContext returns null, the given context is kept
            // instead, so a non-null argument always sets appContext.
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * False until initialize has been called with a non-null context, true from then on.
     */
    public static boolean isInitialized() {
        return appContext != null;
    }
}
