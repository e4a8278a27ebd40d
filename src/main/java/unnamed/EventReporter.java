package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the outcome records and numbered events of the ad components in the log and in local
 * counters; nothing leaves the app.
 */
public class EventReporter {
    public final ConcurrentHashMap<Integer, AtomicInteger> counts = new ConcurrentHashMap<>();

    public void report(Bundle record) {
        Log.d("EventReporter", String.valueOf(record));
    }

    /**
     * Counts one occurrence of the numbered event.
     */
    public void reportEvent(int event) {
        AtomicInteger count = counts.get(event);
        if (count == null) {
            AtomicInteger created = new AtomicInteger();
            count = counts.putIfAbsent(event, created);
            if (count == null) {
                count = created;
            }
        }
        count.incrementAndGet();
    }

    public Timer startTimer(int event) {
        return new Timer(this, event);
    }
}
