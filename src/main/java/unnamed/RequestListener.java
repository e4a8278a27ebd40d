package unnamed;

/**
 * Told how a request ended. Both do nothing unless overridden.
 */
public interface RequestListener {
    default void onResult(Object result) {
    }

    default void onFailure(Exception error) {
    }
}
