package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/** Argument checks, and HTML elements made from a tag and its attributes. */
public final class ElementFactory {
    private ElementFactory() {
    }

    /** Returns value, or throws IllegalArgumentException when it is negative. */
    public static int d(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void c(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** A new element with the given tag name and attributes. */
    public static HtmlElement createElement(String tag, Attributes attributes) {
        return new HtmlElement(tag, attributes);
    }

    /** The first tag element of fragment, or an empty element of that tag when it has none. */
    public static HtmlElement create(String tag, Document fragment) {
        Element element = fragment.selectFirst(tag);
        return element != null ? new HtmlElement(element) : new HtmlElement(tag, new Attributes());
    }
}
