/*
 * Replaces the device-summary query of NetworkStatsManager so tests can control it. A test sets
 * per-network byte counts with setUsage. querySummaryForDevice checks the usage-stats app-op
 * before it answers. reset empties the shared map between tests.
 */
package com.oblavel.lockscreen;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only stand-in for the device's network statistics (Robolectric has none): like the system,
 * it refuses callers without usage access, and otherwise answers with the bytes the test sets.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    /** Sent and received bytes by network type (ConnectivityManager.TYPE_*). */
    private static final Map<Integer, long[]> usage = new HashMap<>();

    /**
     * Overwrites any earlier counts for the same network type; the map is static, so values
     * persist across instances until reset runs.
     */
    public static void setUsage(int networkType, long txBytes, long rxBytes) {
        usage.put(networkType, new long[] {txBytes, rxBytes});
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        Context app = RuntimeEnvironment.getApplication();
        int mode = app.getSystemService(AppOpsManager.class)
                .unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName());
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, throws, so code
        // under test takes the same SecurityException path it takes when usage access is missing.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            throw new SecurityException("Network stats history of uid " + Process.myUid() + " is forbidden");
        }
        // A network type never set answers zeros, since new long[2] holds tx 0 and rx 0; the
        // subscriber and time range are ignored, so every query for one type returns the same
        // totals.
        long[] bytes = usage.getOrDefault(networkType, new long[2]);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // Bucket has no public setters for its byte counts, so the private fields are written by
        // reflection and getTxBytes/getRxBytes then return them.
        ReflectionHelpers.setField(bucket, "mTxBytes", bytes[0]);
        ReflectionHelpers.setField(bucket, "mRxBytes", bytes[1]);
        return bucket;
    }

    /**
     * Robolectric runs this resetter between tests, so counts set in one test do not reach the
     * next.
     */
    @Resetter
    public static void reset() {
        usage.clear();
    }
}
