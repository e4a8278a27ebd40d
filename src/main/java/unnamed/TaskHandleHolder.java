package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signal generator: what it adds to the extras of each query (a request counter and the
 * user agent, under the given keys) and whether signals were requested.
 */
public class TaskHandleHolder {
    public final Context context;
    public final VersionData versionInfo;
    public final AtomicBoolean signalsRequested = new AtomicBoolean();
    public final AtomicInteger counter = new AtomicInteger();
    public boolean addCounter;
    public boolean addUserAgent;
    public String counterKey = "request_counter";
    public String userAgentKey = "user_agent";
    public String userAgent;

    public TaskHandleHolder(Context context, VersionData versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }

    /**
     * A logger for the request when event logging was asked for, else null.
     */
    public static EventLogger createLogger(Signal signal, RequestParams params) {
        if (params == null || !params.loggingEnabled) {
            return null;
        }
        return new EventLogger(signal, (byte) 0);
    }
}
