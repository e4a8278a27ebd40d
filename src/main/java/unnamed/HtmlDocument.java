package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** A parsed HTML page (a jsoup {@link Document}) that {@link XPathQuery} evaluates against. */
public class HtmlDocument {

    public final Document document;

    public HtmlDocument(Document document) {
        this.document = document;
    }

    /** Parses a whole HTML page. */
    public static HtmlDocument parse(String html) {
        return new HtmlDocument(Jsoup.parse(html));
    }

    /** Parses a whole HTML page; relative links resolve against baseUri. */
    public static HtmlDocument parse(String html, String baseUri) {
        return new HtmlDocument(Jsoup.parse(html, baseUri));
    }

    public String title() {
        return this.document.title();
    }

    public String outerHtml() {
        return this.document.outerHtml();
    }

    @Override
    public String toString() {
        return this.document.outerHtml();
    }
}
