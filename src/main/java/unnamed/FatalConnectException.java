package unnamed;

import java.io.IOException;

/** A connect failure that no other route can fix, so no further plan is tried. */
public class FatalConnectException extends IOException {
    public FatalConnectException(String message) {
        super(message);
    }

    public FatalConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
