package unnamed;

/** Escapes text for HTML output. */
public final class HtmlEscaper {
    private HtmlEscaper() {
    }

    /**
     * Appends text with the HTML special characters escaped. mode 1 escapes text content (&amp;,
     * &lt;, &gt;, no-break space), any other mode attribute values (&amp;, &quot;).
     */
    public static void c(TextAccumulator out, String text, HtmlOutputSettings settings, int mode) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append(mode == 1 ? "&lt;" : "<");
                    break;
                case '>':
                    out.append(mode == 1 ? "&gt;" : ">");
                    break;
                case '"':
                    out.append(mode == 1 ? "\"" : "&quot;");
                    break;
                case '\u00a0':
                    out.append("&nbsp;");
                    break;
                default:
                    out.append(c);
            }
        }
    }
}
