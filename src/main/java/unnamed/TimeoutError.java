package unnamed;

/** The request or the connection timed out. */
public class TimeoutError extends RequestError {
    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }
}
