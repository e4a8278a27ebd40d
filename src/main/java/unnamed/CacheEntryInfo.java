package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A cached response: body, validators (ETag, Last-Modified) and the headers it came with. */
public final class CacheEntryInfo {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    public long ttl;
    public long softTtl;
    public Map<String, String> headerMap = Collections.emptyMap();
    public List<HttpHeader> headerList;

    public boolean isExpired() {
        return ttl < System.currentTimeMillis();
    }

    public boolean refreshNeeded() {
        return softTtl < System.currentTimeMillis();
    }
}
