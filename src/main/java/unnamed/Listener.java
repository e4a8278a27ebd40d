package unnamed;

/**
 * Lifecycle callbacks; each one does nothing unless overridden.
 */
public interface Listener {
    default void onOpened() {
    }

    default void onClosed() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void release() {
    }
}
