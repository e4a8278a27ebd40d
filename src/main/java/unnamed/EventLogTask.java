package unnamed;

import android.util.Log;
import android.util.Pair;

/**
 * Logs one ads event (a tag and its key/value pairs) to the device log. Ads events are not sent
 * anywhere in this app.
 */
public final class EventLogTask implements Runnable {
    public final EventTarget target;
    public final String tag;
    public final Pair[] pairs;
    public final byte kind;

    public EventLogTask(EventTarget target, String tag, Pair[] pairs, byte kind) {
        this.target = target;
        this.tag = tag;
        this.pairs = pairs;
        this.kind = kind;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        if (pairs != null) {
            for (Pair pair : pairs) {
                sb.append(' ').append(pair.first).append('=').append(pair.second);
            }
        }
        Log.d("AdEvent", sb.toString());
    }
}
