package unnamed;

/**
 * Constants of the message parser.
 */
public final class ParseSupport {
    /** Size of the parser's read buffer. */
    public static final int MARKER = 4096;

    private ParseSupport() {
    }
}
