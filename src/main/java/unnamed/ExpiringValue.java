/*
 * Records an owner, a source and an expiry time on the elapsed-realtime clock, computed once at
 * construction.
 */
package unnamed;

import android.os.SystemClock;

public final class ExpiringValue {
    public final ExecutableFuture owner;
    public final DefaultInstance source;
    public final long expiresAtMillis;

    public ExpiringValue(ExecutableFuture owner, long durationMillis, DefaultInstance source) {
        this.owner = owner;
        this.source = source;
        // Throws NullPointerException for a null source.
        source.getClass();
        this.expiresAtMillis = SystemClock.elapsedRealtime() + durationMillis;
    }
}
