package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;

/** One HTML element (a jsoup {@link Element}) whose attributes can be read and changed. */
public class HtmlElement {

    public final Element element;

    public HtmlElement(Element element) {
        this.element = element;
    }

    /** A new element with the given tag name and attributes. */
    public HtmlElement(String tagName, Attributes attributes) {
        this.element = new Element(org.jsoup.parser.Tag.valueOf(tagName), "", attributes);
    }

    public String tagName() {
        return this.element.tagName();
    }

    /** The attribute's value, or "" when it is missing. */
    public String attr(String name) {
        return this.element.attr(name);
    }

    public HtmlElement attr(String name, String value) {
        this.element.attr(name, value);
        return this;
    }

    /** Sets the image source ("src") of the element. */
    public HtmlElement setAttr(String src) {
        this.element.attr("src", src);
        return this;
    }

    public String text() {
        return this.element.text();
    }

    @Override
    public String toString() {
        return this.element.outerHtml();
    }
}
