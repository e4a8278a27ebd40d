package unnamed;

/**
 * Told when the work is finished. Does nothing unless overridden.
 */
public interface Finisher {
    default void finish() {
    }
}
