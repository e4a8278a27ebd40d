package unnamed;

/** Fetched content could not be read in the format it claims. */
public class ContentParseException extends RuntimeException {

    public ContentParseException(String message) {
        super(message);
    }

    public ContentParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
