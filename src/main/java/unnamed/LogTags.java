package unnamed;

/**
 * The log tag of the measurement code (under both names its callers use).
 */
public final class LogTags {
    public static final String TAG = "FA";
    public static final String tag = TAG;

    private LogTags() {
    }
}
