package unnamed;

/**
 * A recurrence that cannot be expanded or parsed.
 */
public class DateException extends Exception {
    public DateException(String message) {
        super(message);
    }
}
