package unnamed;

import java.io.IOException;

/** An HTTP request ended with a status the caller does not accept. */
public class HttpStatusException extends IOException {

    public final int statusCode;
    public final String url;

    public HttpStatusException(int statusCode, String url, String message) {
        super(message + ". Status=" + statusCode + ", URL=[" + url + "]");
        this.statusCode = statusCode;
        this.url = url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getUrl() {
        return this.url;
    }
}
