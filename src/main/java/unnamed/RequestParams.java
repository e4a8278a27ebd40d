package unnamed;

/**
 * What a signal request asked for.
 */
public class RequestParams {
    public final String format;
    public final boolean loggingEnabled;

    public RequestParams(String format, boolean loggingEnabled) {
        this.format = format;
        this.loggingEnabled = loggingEnabled;
    }
}
