package unnamed;

/**
 * Gives a value when asked.
 */
public interface Provider {
    Object get();
}
