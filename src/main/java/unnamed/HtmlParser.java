package unnamed;

import java.util.Objects;

/**
 * Static entry points for parsing HTML text and for the null checks of the generated factories.
 */
public class HtmlParser {
    public HtmlParser() {}

    /**
     * Returns the value; a null value throws NullPointerException with the factory message.
     */
    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static <T> T ensurePresent(T value) {
        return requireNonNull(value);
    }

    /**
     * Parses a whole HTML page.
     */
    public static HtmlDocument parse(String html) {
        return HtmlDocument.parse(html);
    }

    /**
     * Parses the Cache-Control (and Pragma) headers of a response.
     */
    public static Storable parse(ResponseData headers) {
        return Storable.parse(headers);
    }

    /**
     * Parses a piece of HTML, such as one element's outer HTML, as the body of an empty page.
     */
    public static org.jsoup.nodes.Document parseFragment(String html) {
        return org.jsoup.Jsoup.parseBodyFragment(html);
    }

    /**
     * The attributes of the first element in a piece of HTML, such as "&lt;img src=... width=...&gt;";
     * empty when the HTML has no element.
     */
    public static org.jsoup.nodes.Attributes parseAttributes(String html) {
        org.jsoup.nodes.Element first = parseFragment(html).body().children().first();
        return first != null ? first.attributes().clone() : new org.jsoup.nodes.Attributes();
    }
}
