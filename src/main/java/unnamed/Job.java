package unnamed;

/** A unit of work that runs with each value it is given while it is active. */
public interface Job extends ValueObserver {
    default boolean isActive() {
        return true;
    }
}
