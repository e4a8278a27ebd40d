package unnamed;

import android.os.SystemClock;

/**
 * When an event happened and for which media period (null when none).
 */
public final class EventToken {
    public final long realtimeMs;
    public final MediaSourceId mediaSourceId;

    public EventToken(long realtimeMs, MediaSourceId mediaSourceId) {
        this.realtimeMs = realtimeMs;
        this.mediaSourceId = mediaSourceId;
    }

    public EventToken(MediaSourceId mediaSourceId) {
        this(SystemClock.elapsedRealtime(), mediaSourceId);
    }
}
