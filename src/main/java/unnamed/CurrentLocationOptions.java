/*
 * Holds the settings of one current-location request; the constructor stores every argument
 * unchanged and checks no ranges.
 */
package unnamed;

import android.os.WorkSource;

/** The parameters of one current-location request. */
public final class CurrentLocationOptions {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final int priority;
    public final long durationMillis;
    public final boolean bypass;
    public final int throttleBehavior;
    public final WorkSource workSource;
    public final Object impersonation;

    /**
     * Several parameters share the types long or int, so swapping two at a call site compiles
     * without complaint.
     */
    public CurrentLocationOptions(long maxUpdateAgeMillis, int granularity, int priority, long durationMillis, boolean bypass, int throttleBehavior, WorkSource workSource, Object impersonation) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }
}
