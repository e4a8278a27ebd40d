/*
 * Builds a SignalSource that reports the SyncSettings timeout under the key timeout_ms. The
 * settings supplier is asked once per get call. The two constructors differ only in the order in
 * which their last two holders land in third and fourth.
 */
package unnamed;

/**
 * Supplies the settings signal source: the timeouts of the SyncSettings supplier.
 */
public final class ManagerFactory implements AdTypeProvider {
    public final ContextHolder context;
    public final ServiceSupplier settings;
    public final Object third;
    public final Object fourth;

    public ManagerFactory(ContextHolder context, ServiceSupplier settings, ContextHolder options, ServiceSupplier executor) {
        this.context = context;
        this.settings = settings;
        this.third = options;
        this.fourth = executor;
    }

    public ManagerFactory(ContextHolder context, ServiceSupplier settings, ServiceSupplier policy, ContextHolder options) {
        this.context = context;
        this.settings = settings;
        this.third = policy;
        this.fourth = options;
    }

    @Override
    public Object get() {
        // Throws ClassCastException if the supplier returns something other than SyncSettings.
        SyncSettings syncSettings = (SyncSettings) settings.get();
        // The lambda captures the settings object, so timeoutMs is read each time the source runs,
        // not when get runs.
        return (SignalSource) () -> BundleSignals.of("timeout_ms", syncSettings.timeoutMs);
    }
}
