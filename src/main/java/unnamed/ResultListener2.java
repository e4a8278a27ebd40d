package unnamed;

/**
 * Told the results of a request. Does nothing unless overridden.
 */
public interface ResultListener2 {
    default void onResult(Object result) {
    }
}
