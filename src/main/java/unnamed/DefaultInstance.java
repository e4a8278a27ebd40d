package unnamed;

/**
 * The shared empty instance; the provider is its own value.
 */
public final class DefaultInstance implements AdTypeProvider {
    public static final DefaultInstance instance = new DefaultInstance();

    private DefaultInstance() {}

    @Override
    public Object get() {
        return this;
    }
}
