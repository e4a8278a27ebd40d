package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The two three-input factories of the signals hub. Built from a context, a clock and an executor
 * it supplies the app signal source (package name and collection time); built from two suppliers
 * and the options it supplies the client's Store.
 */
public final class HubComponentFactory implements AdTypeProvider {
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean storeKind;

    public HubComponentFactory(ContextHolder context, ServiceSupplier clock, ContextHolder executor) {
        this.first = context;
        this.second = clock;
        this.third = executor;
        this.storeKind = false;
    }

    public HubComponentFactory(ServiceSupplier linked, ServiceSupplier state, ContextHolder options) {
        this.first = linked;
        this.second = state;
        this.third = options;
        this.storeKind = true;
    }

    @Override
    public Object get() {
        if (storeKind) {
            return new Store((Context2) ((ContextHolder) third).instance);
        }
        Context context = (Context) ((ContextHolder) first).instance;
        ClockSource clock = (ClockSource) ((ServiceSupplier) second).get();
        return (SignalSource) () -> {
            Bundle bundle = new Bundle();
            bundle.putString("app_package", context != null ? context.getPackageName() : "");
            bundle.putLong("signal_time", clock.currentTimeMillis());
            return FutureUtils.immediate(bundle);
        };
    }
}
