package unnamed;

/**
 * A rule that matches page elements. prepare() readies it before use and may set `enabled`;
 * reset() clears state kept between matches. The base rule matches nothing.
 */
public class Selector {
    public boolean enabled;

    public void prepare() {
    }

    public void reset() {
    }

    /** Matches element within the tree of root. */
    public boolean matchPair(Element2 root, Element2 element) {
        return matches(root, element, element);
    }

    /** Matches the candidate reached from element within the tree of root. */
    public boolean matches(Element2 root, Object candidate, Element2 element) {
        return false;
    }
}
