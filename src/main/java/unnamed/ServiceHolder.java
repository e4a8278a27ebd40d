/*
 * Stores a parent, a context and a settings source, and builds one provider at construction. It
 * combines a holder of this object with a delegating provider over a holder of the settings.
 */
package unnamed;

import android.content.Context;

public final class ServiceHolder {
    public final ParentComponent parent;
    public final Context context;
    public final SettingsSource settings;
    public final ServiceSupplier provider;
    public final ServiceHolder self;

    public ServiceHolder(ParentComponent parent, Context context, SettingsSource settings) {
        this.self = this;
        this.parent = parent;
        this.context = context;
        this.settings = settings;
        ContextHolder selfHolder = ContextHolder.of(this.self);
        ContextHolder settingsHolder = ContextHolder.of(settings);
        this.provider = ServiceSupplier.of(new CombinedProvider(selfHolder, new DelegatingProvider(settingsHolder, (byte) 0), (byte) 21));
    }
}
