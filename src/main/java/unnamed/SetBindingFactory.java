/*
 * Builds one combined SignalSource. Each get() reads both provider sets, keeps only the entries
 * that are SignalSource instances, and returns a source whose load merges all their bundles
 * through BundleSignals.merge.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one signal source that loads every SignalSource of both sets and merges their bundles.
 */
public final class SetBindingFactory implements AdTypeProvider {
    public final ProviderSet sources;
    public final ProviderSet consumers;
    public final AdTypeProvider executor;
    public final ServiceSupplier settings;
    public final byte kind;

    public SetBindingFactory(ProviderSet sources, ProviderSet consumers, AdTypeProvider executor,
            ServiceSupplier settings, byte kind) {
        this.sources = sources;
        this.consumers = consumers;
        this.executor = executor;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object get() {
        List<SignalSource> all = new ArrayList<>();
        // Entries of other types are skipped silently. The list holds the sources' entries ahead
        // of the consumers' entries.
        for (Object value : (List) sources.get()) {
            if (value instanceof SignalSource) {
                all.add((SignalSource) value);
            }
        }
        for (Object value : (List) consumers.get()) {
            if (value instanceof SignalSource) {
                all.add((SignalSource) value);
            }
        }
        // The lambda captures this list, which is built once per get(), so later changes to the
        // sets do not reach the returned source.
        return (SignalSource) () -> BundleSignals.merge(all);
    }
}
