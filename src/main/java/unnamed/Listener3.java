package unnamed;

import java.util.function.IntPredicate;

/**
 * A listener that waits for one value. ENUM_VERIFIER is the check of its kind values in message
 * schemas: the kinds are open, so every value is accepted.
 */
public interface Listener3 {
    IntPredicate ENUM_VERIFIER = value -> true;

    void onValue(Object value);

    /** Hands extras (a Bundle) to the listener. */
    default void deliver(android.os.Bundle extras) {
        onValue(extras);
    }
}
