/*
 * Wraps a jsoup Element and returns its relatives as new wrappers, with wrap turning a missing
 * relative into null. Equality is identity of the wrapped node, so two wrappers of the same node
 * are equal and hash alike, while distinct nodes with equal content are not.
 */
package unnamed;

import org.jsoup.nodes.Element;

/** An element of a parsed HTML page, with navigation to its relatives (null when none). */
public class Element2 {
    public final Element element;

    public Element2(Element element) {
        this.element = element;
    }

    private static Element2 wrap(Element e) {
        return e == null ? null : new Element2(e);
    }

    public Element2 getParentElement() {
        return wrap(element.parent());
    }

    public Element2 getPreviousSiblingElement() {
        return wrap(element.previousElementSibling());
    }

    public Element2 getNextSiblingElement() {
        return wrap(element.nextElementSibling());
    }

    /**
     * Follows parent links until none is left, so the result is never null and is the element
     * itself when it has no parent.
     */
    public Element2 getRootElement() {
        Element root = element;
        while (root.parent() != null) {
            root = root.parent();
        }
        return wrap(root);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Element2 && ((Element2) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
