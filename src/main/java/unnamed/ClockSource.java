package unnamed;

/**
 * Provides the wall clock. The provider is its own value.
 */
public final class ClockSource implements AdTypeProvider {
    public static final ClockSource INSTANCE = new ClockSource();

    private ClockSource() {}

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Object get() {
        return this;
    }
}
