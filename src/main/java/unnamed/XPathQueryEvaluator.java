package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled XPath expression. The last step may be an output function instead of a node test:
 * text() (the element's own text), allText() (all text inside it), tidyText() (text with line
 * breaks), html() (inner HTML), outerHtml() (the element with its tags) or @name (an
 * attribute). Without one, the matched element's outer HTML is the result. An expression that
 * cannot be evaluated throws {@link ContentParseException} with the parser's message.
 */
public final class XPathQueryEvaluator {

    private static final Pattern OUTPUT = Pattern.compile("^(.*?)/(text\\(\\)|allText\\(\\)|tidyText\\(\\)|html\\(\\)|outerHtml\\(\\)|@[\\w:.-]+)\\s*$");

    public final String xpath;
    public final String path;
    public final String output;

    public XPathQueryEvaluator(String xpath) {
        this.xpath = xpath;
        Matcher m = OUTPUT.matcher(xpath.trim());
        if (m.matches()) {
            String p = m.group(1);
            // "//x//@a" leaves "//x/" after the split; keep the "//" axis as descendant-or-self.
            if (p.endsWith("/")) {
                p = p + "descendant-or-self::*";
            }
            this.path = p;
            this.output = m.group(2);
        } else {
            this.path = xpath.trim();
            this.output = null;
        }
    }

    public XPathQuery evaluate(HtmlDocument doc) {
        return evaluate(doc.document);
    }

    public XPathQuery evaluate(Element root) {
        List<String> results = new ArrayList<>();
        Elements elements;
        try {
            if (this.path.isEmpty()) {
                elements = new Elements(root);
            } else {
                elements = root.selectXpath(this.path);
            }
        } catch (RuntimeException e) {
            // An expression that cannot be parsed or evaluated.
            throw new ContentParseException(e.getMessage(), e);
        }
        for (Element e : elements) {
            String value = apply(e);
            if (value != null) {
                results.add(value);
            }
        }
        return new XPathQuery(results);
    }

    private String apply(Element e) {
        String out = this.output;
        if (out == null || out.equals("outerHtml()")) {
            return e.outerHtml();
        }
        switch (out) {
            case "text()":
                return e.ownText();
            case "allText()":
                return e.text();
            case "tidyText()":
                return e.wholeText().replaceAll("[ \\t]+", " ").replaceAll("\\s*\\n\\s*", "\n").trim();
            case "html()":
                return e.html();
            default:
                String name = out.substring(1);
                return e.hasAttr(name) ? e.attr(name) : null;
        }
    }
}
