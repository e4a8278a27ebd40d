package unnamed;

/**
 * A database action run inside the store's critical section.
 */
public interface GuardedAction {
    Object deleteEvents();
}
