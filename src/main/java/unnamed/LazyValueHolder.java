/*
 * Memoizes one value. The first getValue runs the initializer, stores its result and drops the
 * initializer, with UNINITIALIZED marking a value not yet computed.
 */
package unnamed;

import java.io.Serializable;

/**
 * A lazily computed value: the initializer runs on the first read and is released afterwards.
 */
public final class LazyValueHolder implements Lazy2, Serializable {

    public Callable2 initializer;
    public Object value;


    @Override
    public final Object getValue() {
        Object value = this.value;
        if (value == SubscriptionManager2.UNINITIALIZED) {
            Callable2 initializer = this.initializer;
            // Throws NullPointerException if no initializer is set.
            initializer.getClass();
            value = initializer.invoke();
            this.value = value;
            // Later reads return the stored value and never call the initializer again.
            this.initializer = null;
        }
        return value;
    }


    @Override
    public final String toString() {
        // Reads the field directly, so toString never triggers computation.
        if (value != SubscriptionManager2.UNINITIALIZED) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
