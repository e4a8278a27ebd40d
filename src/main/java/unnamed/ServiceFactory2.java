/*
 * Builds a new service object on each provide call, with kind choosing among three service types.
 * Every branch fetches the context and settings from their providers at call time, so the
 * instances reflect the current values.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory2 implements AdTypeProvider {
    public final byte kind;
    public final ContextSource contextProvider;
    public final SettingsSource settingsProvider;

    public ServiceFactory2(ContextSource contextProvider, SettingsSource settingsProvider, byte kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object provide() {
        byte type = this.kind;
        switch (type) {
            // Kind 0 also passes in a snapshot of the registry settings taken at this moment.
            case 0: {
                Context app = contextProvider.get();
                FlagKey configKey = FlagConstants.BASE_FLAG;
                Settings2 configSettings = ServiceRegistry.INSTANCE.settings;
                ArrayList configSnapshot = configSettings.snapshot();
                SettingsHandle settings = settingsProvider.get();
                return new ConfiguredService(app, configSnapshot, settings);
            }

            case 1: {
                Context app = contextProvider.get();
                SettingsHandle settings = settingsProvider.get();
                return new BasicService(app, settings);
            }

            // Any kind other than 0 and 1 lands here and checks the shared callback with
            // ensurePresent before building the service.
            default: {
                Context app = contextProvider.get();
                SettingsHandle settings = settingsProvider.get();
                Callback3 callback = AppHolder.CALLBACK;
                HtmlParser.ensurePresent(callback);
                return new CallbackService(app, settings, callback);
            }
        }
    }
}
