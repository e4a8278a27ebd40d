package unnamed;

/**
 * A provider that always returns the one instance it was built with (which may be null).
 */
public final class ContextHolder implements DataSourceHandler {
    public final Object instance;

    private ContextHolder(Object instance) {
        this.instance = instance;
    }

    public static ContextHolder of(Object instance) {
        return new ContextHolder(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
