/*
 * Glide Headers implementation that maps each header name to a list of LazyHeaderFactory objects.
 * The string values are built only when getHeaders is first called. Each factory of a header is
 * called, non-empty results are joined with commas, and the read-only result is cached for later
 * calls.
 */
package unnamed;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers whose values are built on first use; several values of one header are joined
 * with commas.
 */
public final class RequestHeaders implements Headers {
    public final Map<String, List> headers;
    /**
     * volatile so the double-checked locking in getHeaders publishes the fully built map to other
     * threads.
     */
    private volatile Map<String, String> combinedHeaders;

    public RequestHeaders(Map headers) {
        // A read-only view, not a copy, of the caller's map.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The second null check inside the lock stops two threads from both building the map.
        if (combinedHeaders == null) {
            synchronized (this) {
                if (combinedHeaders == null) {
                    Map<String, String> combined = new HashMap<>();
                    for (Map.Entry<String, List> entry : headers.entrySet()) {
                        StringBuilder sb = new StringBuilder();
                        for (Object factory : entry.getValue()) {
                            String value = ((LazyHeaderFactory) factory).buildHeader();
                            // Null or empty values are skipped. Factories returning "a", "" and
                            // "b" give "a,b".
                            if (value != null && !value.isEmpty()) {
                                if (sb.length() > 0) {
                                    sb.append(',');
                                }
                                sb.append(value);
                            }
                        }
                        // A header whose factories all return null or empty strings is left out
                        // entirely.
                        if (sb.length() > 0) {
                            combined.put(entry.getKey(), sb.toString());
                        }
                    }
                    combinedHeaders = Collections.unmodifiableMap(combined);
                }
            }
        }
        return combinedHeaders;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the factory map, not the built strings.
        return o instanceof RequestHeaders && headers.equals(((RequestHeaders) o).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }
}
