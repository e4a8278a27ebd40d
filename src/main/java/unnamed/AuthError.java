package unnamed;

/** The server refused the credentials (401 or 403). */
public class AuthError extends RequestError {
    public AuthError() {
    }

    public AuthError(NetworkResponse response) {
        super(response);
    }
}
