/*
 * Rewrites text code point by code point, collapsing whitespace.
 */
package unnamed;

/** String helpers for parsed text. */
public final class WhitespaceNormalizer {
    private WhitespaceNormalizer() {
    }

    /** Collapses each run of whitespace into one space. */
    public static String k(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean lastWasWhite = false;
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            // Code point 160 counts as whitespace too; leading and trailing runs become one space
            // and are not removed.
            if (c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == 160) {
                if (!lastWasWhite) {
                    out.append(' ');
                    lastWasWhite = true;
                }
            } else if (c != 8203 && c != 173) {
                out.appendCodePoint(c);
                lastWasWhite = false;
            }
            i += Character.charCount(c);
        }
        return out.toString();
    }
}
