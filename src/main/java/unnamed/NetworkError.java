package unnamed;

/** The request failed without a response (no connection, I/O error). */
public class NetworkError extends RequestError {
    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
