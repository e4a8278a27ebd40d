package unnamed;

/**
 * Builds a component from the dependencies of a container.
 */
public interface ComponentResolver {
    Object resolve(DependencyContainer container);
}
