package unnamed;

/**
 * Gives a value that is computed on first use.
 */
public interface LazyProvider {
    Object get();
}
