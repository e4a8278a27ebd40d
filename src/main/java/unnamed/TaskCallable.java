/*
 * Callable that loads data through the owner's provider using the given context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final SignalCollector owner;
    public final Context context;
    public final byte kind;
    public TaskCallable(final SignalCollector owner, final Context context, final byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object call() {
        final byte b = this.kind;
        final Context context = this.context;
        final SignalCollector owner = this.owner;
        // Kind 0 loads the primary data, and every other kind loads the secondary data.
        switch (b) {
            default: {
                return owner.provider.loadSecondary(context);
            }
            case 0: {
                return owner.provider.loadPrimary(context);
            }
        }
    }
}
