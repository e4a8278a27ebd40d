package unnamed;

/** Wraps a checked exception raised where it cannot be thrown; unwrapped by the caller. */
public class DeferredException extends Exception {
    public DeferredException(Throwable cause) {
        super(cause);
    }

    public DeferredException(String message) {
        super(message);
    }
}
