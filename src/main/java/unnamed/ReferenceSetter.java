package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores value (the result it is given, or true when run as a listener) in a reference.
 */
public class ReferenceSetter implements Runnable {
    public final AtomicReference reference;
    public final Object value;

    public ReferenceSetter(AtomicReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    @Override
    public void run() {
        reference.set(value);
    }
}
