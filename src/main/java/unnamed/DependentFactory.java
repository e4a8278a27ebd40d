package unnamed;

/**
 * Factory of one supplier: kind 18 supplies a signal source of the clock time, kind 17 one of the
 * settings timeout.
 */
public final class DependentFactory implements AdTypeProvider {
    public final ServiceSupplier input;
    public final byte kind;

    public DependentFactory(ServiceSupplier input, byte kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Object value = input.get();
        if (kind == 18) {
            ClockSource clock = (ClockSource) value;
            return (SignalSource) () -> BundleSignals.of("clock_time", clock.currentTimeMillis());
        }
        SyncSettings settings = (SyncSettings) value;
        return (SignalSource) () -> BundleSignals.of("cache_max_age", settings.cacheMaxAgeMs);
    }
}
