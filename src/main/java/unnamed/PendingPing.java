package unnamed;

/**
 * A ping waiting in the buffer: when it was queued, its id, URL and kind.
 */
public class PendingPing {
    public final long timestamp;
    public final String id;
    public final String url;
    public final int kind;

    public PendingPing(long timestamp, String id, String url, int kind) {
        this.timestamp = timestamp;
        this.id = id;
        this.url = url;
        this.kind = kind;
    }
}
