package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Throws the standard exceptions with the given messages. The fail, report and throw methods
 * never return normally.
 */
public final class Errors {
    private Errors() {
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArguments(String prefix, String arg, String middle, Object value) {
        throw new IllegalArgumentException(prefix + arg + middle + value);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * The exception for an iterator that still has an element where none was expected; the
     * element is named in the message.
     */
    public static RuntimeException fromIterator(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static void i(String prefix, String key, String middle, Object value) {
        throw new IllegalArgumentException(prefix + key + middle + value);
    }
}
