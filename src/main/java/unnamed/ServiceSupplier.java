package unnamed;

import java.util.Objects;

/**
 * Wraps a provider so that it is asked only once; the first value is kept and returned from then
 * on. Creation is double-checked, so concurrent first calls still create one value.
 */
public final class ServiceSupplier implements AdTypeProvider, LazyProvider {
    private static final Object UNSET = new Object();

    private volatile AdTypeProvider source;
    private volatile Object value = UNSET;

    private ServiceSupplier(AdTypeProvider source) {
        this.source = source;
    }

    public static ServiceSupplier of(AdTypeProvider source) {
        if (source instanceof ServiceSupplier) {
            return (ServiceSupplier) source;
        }
        return new ServiceSupplier(Objects.requireNonNull(source));
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    // The source is not needed once the value is known.
                    source = null;
                }
            }
        }
        return result;
    }

    @Override
    public Object create() {
        return get();
    }

    public Object instance() {
        return get();
    }
}
