/*
 * Keeps values together with the monotonic time each was put, and returns a value only while its
 * age is within ttlMs. Expired entries are dropped lazily, when get finds them; put and get are
 * synchronized so both maps change together.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/** A map whose entries expire a fixed time after they were put. */
public final class TimedCache {
    public final long ttlMs;
    public final byte kind;
    private final HashMap<Object, Object> values = new HashMap<>();
    private final HashMap<Object, Long> times = new HashMap<>();

    public TimedCache(long ttlMs, byte kind) {
        this.ttlMs = ttlMs;
        this.kind = kind;
    }

    public synchronized void put(Object key, Object value) {
        values.put(key, value);
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a clock
        // adjustment cannot extend or cut short an entry's life.
        times.put(key, SystemClock.elapsedRealtime());
    }

    public synchronized Object get(Object key) {
        Long time = times.get(key);
        if (time == null) {
            return null;
        }
        // The age must exceed ttlMs to expire: with ttlMs 1000 and a put at 5000, a get at 6000
        // still returns the value and one at 6001 removes it.
        if (SystemClock.elapsedRealtime() - time > ttlMs) {
            values.remove(key);
            times.remove(key);
            return null;
        }
        return values.get(key);
    }
}
