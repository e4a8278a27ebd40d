package unnamed;

/**
 * Told when the observed component starts and stops. Both do nothing unless overridden.
 */
public interface StateObserver {
    default void onStart() {
    }

    default void onStop() {
    }
}
