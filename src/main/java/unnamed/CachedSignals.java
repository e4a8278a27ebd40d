package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The signal strings of earlier requests, by the time they were collected.
 */
public final class CachedSignals {
    private final Map<Long, String> byTime = new HashMap<>();

    public synchronized void put(long time, String signals) {
        byTime.put(time, signals);
    }

    /**
     * Returns the signals collected at time, or "" when none were kept.
     */
    public synchronized String forTime(long time) {
        String signals = byTime.get(time);
        return signals != null ? signals : "";
    }
}
