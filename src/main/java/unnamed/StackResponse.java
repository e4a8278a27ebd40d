package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The raw response of an HTTP stack: status, headers, body length and the body stream (null when
 * there is no body).
 */
public final class StackResponse {
    public final int statusCode;
    public final ArrayList<HttpHeader> headers;
    public final int contentLength;
    public final Object body;

    public StackResponse(int statusCode, List<HttpHeader> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = new ArrayList<>(headers);
        this.contentLength = contentLength;
        this.body = body;
    }
}
