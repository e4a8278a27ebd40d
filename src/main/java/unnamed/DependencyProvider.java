package unnamed;

/**
 * Gives a dependency when asked.
 */
public interface DependencyProvider {
    Object get();
}
