/*
 * Puts several asynchronous starts behind SignalProvider. The byte type chosen at construction
 * selects both the work that start() launches and the id that getType() returns, and the four
 * Object slots hold whatever that type needs. Most types submit a DeferredTask carrying this
 * instance and a code to the Callback3 in source; type 1 transforms a loaded future, and type 2
 * may answer from a cache without submitting anything. Two static helpers divide by a scale factor
 * and round up.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Set;

public final class SwitchableTask implements SignalProvider {
    public final byte type;
    public final Object context;
    public final Object source;
    public final Object config;
    public final Object extra;

    public SwitchableTask(Object source, ProviderParams params, Object context, Object extra, byte type) {
        this.type = type;
        this.source = source;
        this.config = params;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Fixes type 4, with the Set stored as config and the container stored as extra.
     */
    public SwitchableTask(Callback3 callback3, ViewGroup container, Context context, Set set) {
        this.type = 4;
        this.source = callback3;
        this.config = set;
        this.extra = container;
        this.context = context;
    }

    public SwitchableTask(Callback3 callback3, Object context, Object config, Object extra, byte type) {
        this.type = type;
        this.source = callback3;
        this.context = context;
        this.config = config;
        this.extra = extra;
    }

    /**
     * Fixes type 6, storing the params as config and the options as extra.
     */
    public SwitchableTask(Context context, Callback3 callback3, ProviderParams params, ProviderOptions options) {
        this.type = 6;
        this.context = context;
        this.source = callback3;
        this.config = params;
        this.extra = options;
    }

    public static final int ceilDivide(int i, float f) {
        // A zero factor returns 0 instead of casting Infinity; otherwise the quotient rounds up,
        // so ceilDivide(10, 3f) is 4.
        return f == 0.0f ? 0 : (int) Math.ceil(i / f);
    }

    public static final Insets2 ceilScaleRect(Insets2 insets, float f) {
        // Each side rounds up on its own, so a left of 5 at factor 2 becomes 3; a zero factor
        // yields Insets2.NONE.
        return f == 0.0f ? Insets2.NONE : Insets2.of((int) Math.ceil(insets.left / f), (int) Math.ceil(insets.top / f), (int) Math.ceil(insets.right / f), (int) Math.ceil(insets.bottom / f));
    }

    @Override
    public final ExecutableFuture start() {
        byte b = this.type;
        Object obj = this.source;
        // Each branch casts the slots to what its constructor stored, so a type paired with other
        // slot contents throws ClassCastException.
        switch (b) {
            case 0:
                // FlagConstants is initialized with the stored context before the work is
                // submitted.
                FlagConstants.initialize((Context) this.context);
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 11));
            case 1:
                return BaseService.transform(((FutureSource) obj).load(), new ResultTransform(this, (byte) 4), AppHolder.executor);
            case 2:
                SignalCache signalCache = (SignalCache) this.extra;
                FlagKey flagKey = FlagConstants.CACHE_SIGNAL;
                ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
                SettingsStore logger = serviceRegistry.logger;
                SettingsStore store = serviceRegistry.logger;
                // Both lookups read the same serviceRegistry.logger store; with the CACHE_SIGNAL
                // flag on, a cached result is returned straight away.
                SignalResult signalResult = ((Boolean) logger.get(flagKey)) ? signalCache.cached : null;
                if (signalResult == null) {
                    // Work is submitted only when SIGNAL_KEY is not empty and either the flag is
                    // on or, with the flag off, no request has been made yet and the config is
                    // enabled. Because requested is marked first, later calls with the flag off
                    // fall through to an empty result.
                    if (!ThreadBase.isEmpty((String) store.get(FlagConstants.SIGNAL_KEY)) && ((Boolean) store.get(flagKey) || (!signalCache.requested.get() && ((SignalConfig) this.config).enabled))) {
                        signalCache.requested.set(true);
                        return ((Callback3) obj).submit(new DeferredTask(this, (byte) 13));
                    }
                    // An empty Bundle result still completes the returned future at once.
                    signalResult = new SignalResult(new Bundle(), (byte) 0);
                }
                return BaseService.immediateFuture(signalResult);
            case 3:
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 19));
            case 4:
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 23));
            case 5:
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 25));
            case 6:
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 27));
            case 7:
                return ((Callback3) obj).submit(new DeferredTask(this, (byte) 29));
            default:
                return ((Callback3) obj).submit(new ProviderTask(this, (byte) 2));
        }
    }

    @Override
    public final int getType() {
        // Each type maps to a fixed id; any type above 7 gets id 38, the same types that take
        // start()'s ProviderTask branch.
        switch (this.type) {
            case 0:
                return 3;
            case 1:
                return 7;
            case 2:
                return 1;
            case 3:
                return 17;
            case 4:
                return 22;
            case 5:
                return 26;
            case 6:
                return 53;
            case 7:
                return 35;
            default:
                return 38;
        }
    }
}
