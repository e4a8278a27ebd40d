package unnamed;

import android.os.Bundle;

/**
 * A generated query: the query string, the request JSON it encodes and the extras sent with it.
 */
public class QueryInfo {
    public final String query;
    public final String requestJson;
    public final Bundle extras;

    public QueryInfo(String query, String requestJson, Bundle extras) {
        this.query = query;
        this.requestJson = requestJson;
        this.extras = extras;
    }
}
