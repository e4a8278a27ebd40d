/*
 * Holds a one-hour delay in milliseconds, 3,600,000, computed once at class load.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class WorkConstants {
    public static final int DELAY_MS;

    static {
        SubscriptionManager2.logTag("UnfinishedWorkListener");
        DELAY_MS = (int) TimeUnit.HOURS.toMillis((long) 1);
    }
}
