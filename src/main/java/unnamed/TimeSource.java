package unnamed;

/**
 * A clock; by default the wall clock in milliseconds.
 */
public interface TimeSource {
    default long getTime() {
        return System.currentTimeMillis();
    }
}
