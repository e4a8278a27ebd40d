/*
 * Builds a fresh list on each get call: the default supplier's value comes first, then every value
 * of the set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the default value followed by the values of the set.
 */
public final class RegistryFactory implements AdTypeProvider {
    public final ServiceSupplier defaults;
    public final ProviderSet set;
    public final byte kind;

    public RegistryFactory(ServiceSupplier defaults, ProviderSet set, byte kind) {
        this.defaults = defaults;
        this.set = set;
        this.kind = kind;
    }

    @Override
    public Object get() {
        List values = new ArrayList();
        values.add(defaults.get());
        // The set must return a List; any other result fails the cast.
        values.addAll((List) set.get());
        return values;
    }
}
