package unnamed;

/**
 * Receives a value; as a LiveData observer it receives each change.
 */
public interface ValueObserver extends androidx.lifecycle.Observer<Object> {
    void onResult(Object value);

    default void onValue(Object value) {
        onResult(value);
    }

    @Override
    default void onChanged(Object value) {
        onResult(value);
    }
}
