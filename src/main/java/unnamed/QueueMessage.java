package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A queued HTTP request: method, URL, body, retry policy, the cache entry it may revalidate, and
 * the markers logged while it is processed.
 */
public class QueueMessage {
    public static final int GET = 0;
    public static final int POST = 1;

    public final int method;
    public final String url;
    public RetryPolicy retryPolicy;
    public CacheEntryInfo cacheEntry;
    public Map<String, String> headers = Collections.emptyMap();
    public byte[] body;
    public String bodyContentType = "application/x-www-form-urlencoded; charset=UTF-8";
    public int timeoutMs = 2500;
    public final List<String> markers = new ArrayList<>();

    public QueueMessage(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public synchronized void addMarker(String marker) {
        markers.add(marker);
    }
}
