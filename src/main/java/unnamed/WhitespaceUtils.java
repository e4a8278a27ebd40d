package unnamed;

/**
 * Whitespace tests as HTML defines whitespace.
 */
public final class WhitespaceUtils {
    private WhitespaceUtils() {
    }

    public static boolean isWhitespace(int c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r';
    }

    /**
     * True for null, empty or all-whitespace text.
     */
    public static boolean isBlank(String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.codePointAt(i))) {
                return false;
            }
        }
        return true;
    }
}
