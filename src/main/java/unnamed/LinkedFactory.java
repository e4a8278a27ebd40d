package unnamed;

import android.util.Pair;

/**
 * Factory of two suppliers. Kind 17 supplies the default SyncSettings; kind 16 supplies both values
 * as a Pair.
 */
public final class LinkedFactory implements AdTypeProvider {
    public final ServiceSupplier first;
    public final ServiceSupplier second;
    public final byte kind;

    public LinkedFactory(ServiceSupplier first, ServiceSupplier second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 17) {
            return new SyncSettings();
        }
        return new Pair<>(first.get(), second.get());
    }
}
