package unnamed;

/**
 * A decoded resource that is held until released.
 */
public interface HeldResource {
    Object get();

    default void recycle() {
    }
}
