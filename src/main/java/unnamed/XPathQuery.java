package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The values an {@link XPathQueryEvaluator} found in a document, in document order. Compile
 * expressions with {@link #create(String)} or {@link #compile(String)}.
 */
public final class XPathQuery {

    public final List<String> values;

    public XPathQuery(List<String> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public static XPathQueryEvaluator create(String xpath) {
        return new XPathQueryEvaluator(xpath);
    }

    public static XPathQueryEvaluator compile(String xpath) {
        return new XPathQueryEvaluator(xpath);
    }

    /** The first value, or null when nothing matched. */
    public String get() {
        return this.values.isEmpty() ? null : this.values.get(0);
    }

    public List<String> list() {
        return this.values;
    }
}
