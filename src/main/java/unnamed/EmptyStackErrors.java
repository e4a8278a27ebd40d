package unnamed;

import java.util.EmptyStackException;
import java.util.function.Supplier;

/** Supplies the error for reading an empty stack. */
public final class EmptyStackErrors {
    public static final Supplier<EmptyStackException> SUPPLIER = EmptyStackException::new;

    private EmptyStackErrors() {
    }
}
