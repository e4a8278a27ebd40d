/*
 * Adapts a hub provider to the ad type provider interface by passing each get call straight
 * through to it.
 */
package unnamed;

/**
 * Supplies what the wrapped hub provider supplies.
 */
public final class WrappedFactory implements AdTypeProvider {
    public final HubProvider provider;
    public final byte kind;

    public WrappedFactory(HubProvider provider, byte kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
