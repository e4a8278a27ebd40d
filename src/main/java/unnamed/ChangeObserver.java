package unnamed;

/**
 * Told when the observed value changes. Does nothing unless overridden.
 */
public interface ChangeObserver {
    default void onChange(Object value) {
    }
}
