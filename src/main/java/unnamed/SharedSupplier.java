/*
 * Singleton whose get returns the value of a LazyValue built around one SharedInstance, cast back
 * to that type.
 */
package unnamed;

public final class SharedSupplier implements Lazy {
    public static final SharedSupplier INSTANCE = new SharedSupplier();
    public final LazyValue provider = new LazyValue(new SharedInstance());

    @Override
    public final Object get() {
        return (SharedInstance) provider.value;
    }
}
