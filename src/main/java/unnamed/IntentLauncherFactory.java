/*
 * Builds a new IntentLauncher on each get call from the context and intent supplied by its two
 * providers, with byte kind 2.
 */
package unnamed;

import android.content.Intent;

public final class IntentLauncherFactory implements AdTypeProvider {
    public final DataSourceHandler contextProvider;
    public final DataSourceHandler intentProvider;

    public IntentLauncherFactory(final ContextSource contextProvider, final ServiceSupplier intentProvider) {
        this.contextProvider = contextProvider;
        this.intentProvider = intentProvider;
    }

    @Override
    public final IntentLauncher get() {
        // The stored handlers are cast back to their constructor types, and each call reads fresh
        // values from them.
        return new IntentLauncher(((ContextSource)this.contextProvider).getContext(), (Intent)this.intentProvider.get(), (byte)2);
    }
}
