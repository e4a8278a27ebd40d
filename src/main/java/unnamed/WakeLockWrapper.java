/*
 * Wraps one partial wake lock in which every acquire adds a hold and every release removes one,
 * with both calls serialized on lock; when no PowerManager is available, both calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * A reference-counted partial wake lock held while a wakeful intent is handled; each hold times
 * out after a minute.
 */
public final class WakeLockWrapper {
    public final Object lock = new Object();
    public boolean configured;
    public final PowerManager.WakeLock wakeLock;

    public WakeLockWrapper(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm == null ? null : pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:WakeLockHolder");
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(true);
        }
    }

    public void acquire() {
        synchronized (lock) {
            if (wakeLock != null) {
                // Each hold ends by itself after 60 seconds if release has not come first.
                wakeLock.acquire(60000L);
            }
        }
    }

    public void release() {
        synchronized (lock) {
            // The isHeld check avoids releasing after timeouts have already dropped every hold,
            // since an under-locked reference-counted release throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
