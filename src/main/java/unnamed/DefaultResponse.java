package unnamed;

import java.util.Collections;
import java.util.Map;

/** A response with no status, no headers and an empty body. */
public final class DefaultResponse {
    public final int code;
    public final Map<String, String> headers;
    public final byte[] body;

    public DefaultResponse() {
        this.code = 0;
        this.headers = Collections.emptyMap();
        this.body = new byte[0];
    }
}
