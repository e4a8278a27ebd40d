package unnamed;

/** A failed network request, with the response when there was one. */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError() {
        this.networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public RequestError(String message) {
        super(message);
        this.networkResponse = null;
    }
}
