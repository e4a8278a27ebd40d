/*
 * Provides one shared holder whose value is a MetadataValue, wrapped in a LazyValue when the
 * instance is created. get() reads the value currently stored in the holder.
 */
package unnamed;

public final class LazyHolder implements Lazy {
    public static final LazyHolder INSTANCE;
    public final LazyValue holder;

    public LazyHolder() {
        MetadataValue metadataValue = new MetadataValue();
        holder = new LazyValue(metadataValue);
    }

    static {
        LazyHolder proxy = new LazyHolder();
        INSTANCE = proxy;
    }

    public static void prefetch() {
        // Calling get() here makes sure the class, and with it the shared instance, is initialized
        // before first real use; the result is discarded.
        INSTANCE.get();
    }

    @Override
    public final MetadataValue get() {
        LazyValue obj = holder;
        return (MetadataValue) obj.value;
    }
}
