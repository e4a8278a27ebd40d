package unnamed;

/**
 * One event, delivered to each listener in turn. Does nothing unless overridden.
 */
public interface EventCallback {
    default void invoke(Object listener) {
    }

    /** A result of the given type; does nothing unless overridden. */
    default void onResult(int type, Object data) {
    }
}
