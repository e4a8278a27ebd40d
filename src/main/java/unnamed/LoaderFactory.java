package unnamed;

/**
 * Builds the loader for one model and data type. Implementations override one of the build
 * methods; each default passes the call on to the next, so any of them reaches the one that is
 * overridden.
 */
public interface LoaderFactory {

    default DataLoader build(LoaderRegistry registry) {
        return buildLoader(registry);
    }

    default DataLoader buildLoader(LoaderRegistry registry) {
        return createLoader(registry);
    }

    default DataLoader createLoader(LoaderRegistry registry) {
        return createFactory(registry);
    }

    default DataLoader createFactory(LoaderRegistry registry) {
        throw new UnsupportedOperationException(getClass().getName() + " builds no loader");
    }

    /** Called when the factory is removed from its registry. */
    default void teardown() {
    }
}
