package unnamed;

/** Thrown when no more events may be recorded. */
public class EventLimitException extends RuntimeException {
    public EventLimitException() {
        super("Event limit reached");
    }
}
