package unnamed;

/** The server answered with a 4xx client error. */
public class ClientError extends RequestError {
    public ClientError() {
    }

    public ClientError(NetworkResponse response) {
        super(response);
    }
}
