package unnamed;

/**
 * Creates one registered component from the container.
 */
public interface RegistrarDelegate {
    Object create(DependencyContainer container);
}
