/*
 * Combines several selectors so that a check succeeds as soon as any one of them matches. Single
 * elements, pairs and triples are all checked this way, over the first ruleCount entries of the
 * inherited rule list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnyOfRules extends CompositeRule {
    /**
     * Tries the rules in list order and stops at the first match. With ruleCount 0 no rule is
     * tried and the result is false. The other two match methods follow the same pattern.
     */
    @Override
    public final boolean matchPair(Element2 element2, Element2 element22) {
        for (int i = 0; i < this.ruleCount; i++) {
            if (((Selector) this.rules.get(i)).matchPair(element2, element22)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean matchSingle(Element2 element2, SingleElement singleElement) {
        for (int i = 0; i < this.ruleCount; i++) {
            if (((Selector) this.rules.get(i)).matchSingle(element2, singleElement)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean matchTriple(Element2 element2, MiddleElement middleElement, Element2 element22) {
        for (int i = 0; i < this.ruleCount; i++) {
            if (((Selector) this.rules.get(i)).matchTriple(element2, middleElement, element22)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders the inherited items separated by a comma and space, so items a and b print as "a,
     * b".
     */
    @Override
    public final String toString() {
        return Joiner.join(this.items, ", ");
    }

    public AnyOfRules(ArrayList arrayList) {
        super(arrayList);
    }

    public AnyOfRules(List list) {
        super(list);
    }
}
