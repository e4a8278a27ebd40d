package unnamed;

/** A JSON path query that could not be answered. */
public class JsonQueryException extends RuntimeException {

    public JsonQueryException(String message) {
        super(message);
    }
}
