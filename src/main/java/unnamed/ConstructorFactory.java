package unnamed;

/**
 * Creates new objects.
 */
public interface ConstructorFactory {
    Object newInstance();
}
