package unnamed;

/**
 * Adding click signals to a URL failed.
 */
public class ClickSignalException extends Exception {
    public ClickSignalException(String message) {
        super(message);
    }

    public ClickSignalException(Throwable cause) {
        super(cause);
    }
}
