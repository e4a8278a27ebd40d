/*
 * Builds objects chosen by a kind byte fixed at construction: kinds 0 and 1 produce an ad signal
 * for the app-open or the rewarded format, and kind 2 or any other value produces an
 * EncodedPayloadTask. Each call to get reads the context holder and both suppliers again and
 * constructs a new result. Signal creation reads a settings snapshot from the global App runtime
 * and checks flag values from ServiceRegistry. Those checks decide between returning a full
 * CompositeSignal and a NoOpSignal.
 */
package unnamed;

import android.content.Context;

public final class AdSignalProvider implements AdTypeProvider {
    /**
     * Selects the branch in both get and createSignal: 0 is app-open, 1 is rewarded, and 2 or any
     * other value builds a payload task.
     */
    public final byte kind;
    /**
     * Its instance is cast to Context for the signal kinds and to HostContext for the task kinds,
     * so what it holds must match the kind.
     */
    public final ContextHolder contextHolder;
    /**
     * Supplies the KeyConfig for the signal kinds and the TaskScheduler for the task kinds.
     */
    public final DataSourceHandler first;
    /**
     * Supplies the fb5 loader factory for the signal kinds and the Settings2 source for the task
     * kinds.
     */
    public final DataSourceHandler second;

    public AdSignalProvider(ContextHolder contextHolder, ServiceSupplier firstSupplier, ServiceSupplier secondSupplier, byte kind) {
        this.kind = kind;
        this.contextHolder = contextHolder;
        this.first = firstSupplier;
        this.second = secondSupplier;
    }

    /**
     * Uses the app-open format when kind is 0 and the rewarded format for any other kind. The two
     * branches run the same steps and differ only in the count flag they check and the AdFormat
     * they request.
     */
    public AdSignal createSignal() {
        switch (this.kind) {
            case 0:
                {
                    Context context = (Context) this.contextHolder.instance;
                    KeyConfig keyConfig = (KeyConfig) this.first.get();
                    fb5 loaderFactory = (fb5) this.second.get();
                    FlagKey flagKey = FlagConstants.SETTINGS_DIRECT_READ;
                    ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
                    SettingsSnapshot snapshot;
                    // When the direct-read flag is set, the snapshot comes from getSnapshot.
                    // Otherwise the cached snapshot is read while holding the store's lock.
                    if (((Boolean) serviceRegistry.logger.getValue(flagKey))) {
                        snapshot = App.instance.runtime.settingsStore().getSnapshot();
                    } else {
                        SettingsStore settingsStore = App.instance.runtime.settingsStore();
                        synchronized (settingsStore.lock) {
                            snapshot = settingsStore.cachedSnapshot;
                        }
                    }
                    boolean enabled = snapshot.enabled;
                    FlagKey signalFlag = FlagConstants.APP_OPEN_SIGNALS;
                    // A full signal is built only when the format's count flag is above zero and
                    // either the require-setting flag is off or the snapshot is enabled. For
                    // example, a count of 0 always falls through to the NoOpSignal, whatever the
                    // settings say.
                    if (((Integer) serviceRegistry.logger.getValue(signalFlag)).intValue() > 0) {
                        FlagKey requireFlag = FlagConstants.REQUIRE_SETTING;
                        if (!((Boolean) serviceRegistry.logger.getValue(requireFlag)) || enabled) {
                            b54 callback = new b54((byte) 15, false);
                            // The factory receives the wrapped callback, and the bundle it returns
                            // supplies both the loader and the callback that the composite is
                            // built from.
                            LoaderBundle bundle = loaderFactory.a(AdFormat.AppOpen, context, keyConfig, new CallbackWrapper(callback, (byte) 11));
                            SignalWrapper wrapper = new SignalWrapper(new NoOpSignal((byte) 13), (byte) 15);
                            LoaderState loader = bundle.loader;
                            TaskRunner runner;
                            // The same default TaskRunner goes to yn6 and to the composite. The
                            // options come from the loader's config, cast to RequestConfig.
                            return new CompositeSignal(wrapper, new yn6(loader, runner = AppHolder.DEFAULT), bundle.callback, ((RequestConfig) loader.config).options, runner);
                        }
                    }
                    // Reached when the count flag is zero or less, or when the setting is required
                    // but the snapshot is disabled.
                    return new NoOpSignal((byte) 13);
                }
            default:
                {
                    Context context = (Context) this.contextHolder.instance;
                    KeyConfig keyConfig = (KeyConfig) this.first.get();
                    fb5 loaderFactory = (fb5) this.second.get();
                    FlagKey flagKey = FlagConstants.SETTINGS_DIRECT_READ;
                    ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
                    SettingsSnapshot snapshot;
                    if (((Boolean) serviceRegistry.logger.getValue(flagKey))) {
                        snapshot = App.instance.runtime.settingsStore().getSnapshot();
                    } else {
                        SettingsStore settingsStore = App.instance.runtime.settingsStore();
                        synchronized (settingsStore.lock) {
                            snapshot = settingsStore.cachedSnapshot;
                        }
                    }
                    boolean enabled = snapshot.enabled;
                    // Same flow as the app-open branch, but gated by the rewarded count flag and
                    // requesting AdFormat.Rewarded.
                    FlagKey signalFlag = FlagConstants.REWARDED_SIGNALS;
                    if (((Integer) serviceRegistry.logger.getValue(signalFlag)).intValue() > 0) {
                        FlagKey requireFlag = FlagConstants.REQUIRE_SETTING;
                        if (!((Boolean) serviceRegistry.logger.getValue(requireFlag)) || enabled) {
                            b54 callback = new b54((byte) 15, false);
                            LoaderBundle bundle = loaderFactory.a(AdFormat.Rewarded, context, keyConfig, new CallbackWrapper(callback, (byte) 11));
                            SignalWrapper wrapper = new SignalWrapper(new NoOpSignal((byte) 13), (byte) 15);
                            LoaderState loader = bundle.loader;
                            TaskRunner runner;
                            return new CompositeSignal(wrapper, new yn6(loader, runner = AppHolder.DEFAULT), bundle.callback, ((RequestConfig) loader.config).options, runner);
                        }
                    }
                    return new NoOpSignal((byte) 13);
                }
        }
    }

    @Override
    public final Object get() {
        // Kinds 0 and 1 both delegate to createSignal, which tells them apart by kind again.
        switch (this.kind) {
            case 0:
                return createSignal();
            case 1:
                return createSignal();
            case 2:
                {
                    HostContext hostContext = (HostContext) this.contextHolder.instance;
                    TaskScheduler scheduler = (TaskScheduler) this.first.get();
                    Settings2 settings = (Settings2) this.second.get();
                    // Kind 2 passes two fixed strings, the host context, the scheduler, settings
                    // entry 114 and a trailing byte of 1.
                    return new EncodedPayloadTask("wZmsDxUwnWOYfEC6IybPugMC/+F8MJaGF4Dq7bWHWWfeEwGSZNHRv1ZpVdsal+NX", "S5hQu2fMXVVHeAr+s6ADiWuGqeaYSIiJFoJ3EF3pgvI=", hostContext, scheduler, settings.lookup(114), (byte) 1);
                }
            default:
                {
                    HostContext hostContext = (HostContext) this.contextHolder.instance;
                    TaskScheduler scheduler = (TaskScheduler) this.first.get();
                    Settings2 settings = (Settings2) this.second.get();
                    // Any kind other than 0, 1 or 2 uses a different pair of fixed strings,
                    // settings entry 117 and a trailing byte of 0.
                    return new EncodedPayloadTask("LXIDgMfeh3+UOXhzmzLmwkJBUBGavR+AsKDT2XwHvEs1doOw2Z2p5cZZXp5LNMS5", "R2vl1McChzN/9BEn0vDdRqQYfltFnMCieXe/zKShTTE=", hostContext, scheduler, settings.lookup(117), (byte) 0);
                }
        }
    }
}
