package unnamed;

/**
 * A Provider that has nothing to give.
 */
public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        return null;
    }
}
