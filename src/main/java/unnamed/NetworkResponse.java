/*
 * The header list is wrapped read-only and also folded into a case-insensitive name-to-value map,
 * so a lookup of "content-type" finds "Content-Type".
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A response from the network: status code, body, whether it was not modified, and headers. */
public final class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final List<HttpHeader> allHeaders;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, List<HttpHeader> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        // A null header list leaves both views null rather than empty, so readers must check for
        // null.
        if (allHeaders == null) {
            this.allHeaders = null;
            this.headers = null;
        } else {
            this.allHeaders = Collections.unmodifiableList(allHeaders);
            TreeMap<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (HttpHeader header : allHeaders) {
                // For a repeated header name the later value overwrites the earlier one, so the
                // map keeps only the last value while allHeaders still holds every entry.
                map.put(header.name, header.value);
            }
            this.headers = Collections.unmodifiableMap(map);
        }
    }
}
