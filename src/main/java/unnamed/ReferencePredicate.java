package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * Tests a value with the wrapped predicate, except the base element, which never passes, and
 * remembers the last value that passed in the reference.
 */
public final class ReferencePredicate implements Predicate<Object> {
    public final AtomicReference reference;
    public final Element2 base;
    public final Predicate inner;

    public ReferencePredicate(AtomicReference reference, Element2 base, Predicate inner) {
        this.reference = reference;
        this.base = base;
        this.inner = inner;
    }

    @Override
    public boolean test(Object value) {
        if (value != null && value.equals(base)) {
            return false;
        }
        boolean passed = inner.test(value);
        if (passed) {
            reference.set(value);
        }
        return passed;
    }
}
