/*
 * Builds a signal configuration from flag values, then creates or reuses one process-wide
 * PayloadHolder and starts the collectors' merged load at most once per loader. Two pieces of
 * shared state are guarded by their own locks: PayloadHolder.instance by PayloadHolder.LOCK, and
 * loader.pendingResult by the loader's monitor. The SignalSource methods all delegate to that
 * holder or to its SignalEngine payload. getSignalWithTimeout waits on the loader's future with a
 * timeout and turns each failure into a fixed result string. The touch methods feed MotionEvents
 * into the holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdSignalProvider implements SignalSource {
    /**
     * Shared holder, which is the same object for every provider once the first one has built it.
     */
    public final PayloadHolder service;
    public final Context context;

    public AdSignalProvider(Context context, RequestInfo requestInfo) {
        this.context = context;
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        int i = 4;
        int primaryMode = (Integer) registry.logger.getValue(FlagConstants.PRIMARY_MODE);
        // Maps the PRIMARY_MODE flag: 1 becomes 2, 3 becomes 4, and any other value becomes 3; for
        // example, a flag of 0 yields 3.
        int i2 = primaryMode != 1 ? primaryMode != 3 ? 3 : 4 : 2;
        MessageBuilder floatBuilder = FloatSettings.newBuilder();
        float floatValue = (Float) registry.logger.getValue(FlagConstants.FLOAT_VALUE);
        // Every setter on a builder's instance below is preceded by copyOnWrite; keep that pairing
        // when adding fields.
        floatBuilder.copyOnWrite();
        ((FloatSettings) floatBuilder.instance).setValue(floatValue);
        FloatSettings floatSettings = (FloatSettings) floatBuilder.build();
        MessageBuilder toggleBuilder = ToggleSettings.newBuilder();
        boolean toggleEnabled = (Boolean) registry.logger.getValue(FlagConstants.TOGGLE_ENABLED);
        toggleBuilder.copyOnWrite();
        ((ToggleSettings) toggleBuilder.instance).setEnabled(toggleEnabled);
        long toggleLongValue = (Long) registry.logger.getValue(FlagConstants.TOGGLE_LONG_VALUE);
        toggleBuilder.copyOnWrite();
        ((ToggleSettings) toggleBuilder.instance).setLongValue(toggleLongValue);
        ToggleSettings toggleSettings = (ToggleSettings) toggleBuilder.build();
        MessageBuilder configBuilder = SignalConfig.newBuilder();
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setPrimaryMode(i2);
        // Same mapping as the primary mode, applied to i, which starts at 4: 1 gives 2, 3 keeps 4,
        // anything else gives 3.
        int iIntValue = (Integer) registry.logger.getValue(FlagConstants.SECONDARY_MODE);
        if (iIntValue != 1) {
            if (iIntValue != 3) {
                i = 3;
            }
        } else {
            i = 2;
        }
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setSecondaryMode(i);
        String name = requestInfo.name;
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setName(name);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).applyDefaults();
        boolean featureEnabled = (Boolean) registry.logger.getValue(FlagConstants.FEATURE_ENABLED);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setFeatureEnabled(featureEnabled);
        boolean cacheEnabled = (Boolean) registry.logger.getValue(FlagConstants.CACHE_ENABLED);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setCacheEnabled(cacheEnabled);
        boolean loggingEnabled = (Boolean) registry.logger.getValue(FlagConstants.LOGGING_ENABLED);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setLoggingEnabled(loggingEnabled);
        boolean reportingEnabled = (Boolean) registry.logger.getValue(FlagConstants.REPORTING_ENABLED);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setReportingEnabled(reportingEnabled);
        // Only an exact -1 marks the config unlimited; any other COUNT_LIMIT value sets false and
        // is not stored.
        boolean unlimited = ((Integer) registry.logger.getValue(FlagConstants.COUNT_LIMIT)).intValue() == -1;
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setUnlimited(unlimited);
        // The integer flag is widened to long for the setter; MAX_COUNT is read independently of
        // COUNT_LIMIT.
        long maxCount = ((Integer) registry.logger.getValue(FlagConstants.MAX_COUNT)).intValue();
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setMaxCount(maxCount);
        long timeoutMillis = (Long) registry.logger.getValue(FlagConstants.TIMEOUT_MILLIS);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setTimeoutMillis(timeoutMillis);
        long batchSize = ((Integer) registry.logger.getValue(FlagConstants.BATCH_SIZE)).intValue();
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setBatchSize(batchSize);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setFloatSettings(floatSettings);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setToggleSettings(toggleSettings);
        boolean extraEnabled = (Boolean) registry.logger.getValue(FlagConstants.EXTRA_ENABLED);
        configBuilder.copyOnWrite();
        ((SignalConfig) configBuilder.instance).setExtraEnabled(extraEnabled);
        SignalConfig config = (SignalConfig) configBuilder.build();
        Environment environment = Environments.DEFAULT;
        // One shared holder for all providers
        PayloadHolder holder;
        // Only the first construction builds the holder; later providers reuse it, so their
        // context, name and freshly built config never reach it.
        synchronized (PayloadHolder.LOCK) {
            holder = PayloadHolder.instance;
            if (holder == null) {
                holder = new PayloadHolder(context, environment, config);
                PayloadHolder.instance = holder;
            }
        }
        this.service = holder;
        // Start loading the collectors' results once
        SignalLoader loader = ((SignalEngine) this.service.payload).loader;
        synchronized (loader) {
            // A non-null pendingResult means an earlier provider already started the load, so
            // constructing more providers starts no new collection.
            if (loader.pendingResult == null) {
                Set set = (Set) loader.collectorsProvider.get();
                // Each collector's collect() result is gathered, then combined with whenAll and
                // merged with CollectorFunctions.MERGE on the loader's own executor.
                ArrayList list = new ArrayList<>(set.size());
                for (SignalCollector collector : (Set<SignalCollector>) set) {
                    list.add(collector.collect());
                }
                Settings2 settings2 = (Settings2) loader.settingsProvider.get();
                CombinedFuture combined = BaseService.whenAll(list);
                ExecutorService executor = loader.executor;
                TransformedFuture result = BaseService.mapAsync(combined, CollectorFunctions.MERGE, executor);
                settings2.monitor(2, result);
                // Stored while still holding the loader lock, so concurrent constructors see it
                // and skip the block.
                loader.pendingResult = result;
                // Listeners are triggered only after pendingResult is set, and their return values
                // are discarded.
                for (SignalCollector listener : (Set<SignalCollector>) loader.listenersProvider.get()) {
                    listener.collect();
                }
            }
        }
    }

    @Override
    public final String getSignals(Context context) {
        // getSignals and getSignal both resolve through awaitResult.
        return this.service.awaitResult(context);
    }

    @Override
    public final String getSignalWithActivity(Context context, String str, View view, Activity activity) {
        // The activity argument is ignored; this behaves like getSignalWithView.
        return this.service.awaitResultWithView(context, str, view);
    }

    @Override
    public final String getSignalWithView(Context context, String str, View view) {
        return this.service.awaitResultWithView(context, str, view);
    }

    @Override
    public final String getSignal(Context context) {
        return this.service.awaitResult(context);
    }

    @Override
    public final String getSignalWithTimeout(Context context, View view, Activity activity) {
        String result;
        SignalEngine engine = (SignalEngine) this.service.payload;
        Store store = engine.store;
        Settings2 settings2 = engine.settings;
        OperationTrace trace = settings2.startTrace(4);
        boolean cancellable = engine.cancellable;
        SignalLoader loader = engine.loader;
        // The load future is wrapped only when the engine is cancellable, then mapped through a
        // CollectionTask of kind 7 that captures the context, view and activity.
        MappedFuture future = BaseService.map(cancellable ? BaseService.wrap(loader.load()) : loader.load(), new CollectionTask(engine, context, view, activity, (byte) 7), DirectExecutor.INSTANCE);
        try {
            trace.begin();
            // Blocks for at most engine.timeoutMillis; each failure path below substitutes its own
            // result string.
            result = (String) future.get(engine.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException unused) {
            // On timeout the future is cancelled (without interrupting) only when cancellable,
            // event 57 is logged, and "17" is returned.
            if (cancellable) {
                future.cancel(false);
            }
            settings2.logEvent(57);
            result = Integer.toString(17);
        } catch (ExecutionException e) {
            // Records the underlying cause when there is one, otherwise the wrapper, and returns
            // "3".
            Throwable cause = e.getCause();
            trace.fail(cause != null ? cause : e);
            result = Integer.toString(3);
        } catch (InterruptedException e2) {
            // Restores the interrupt flag for callers and returns the empty string.
            Thread.currentThread().interrupt();
            trace.fail(e2);
            result = "";
        } catch (Throwable th) {
            // Any other throwable is recorded and rethrown, still passing through the finally
            // block.
            trace.fail(th);
            throw th;
        } finally {
            // Runs on every path, so the trace is always ended and the store finished.
            trace.end();
            store.finish();
        }
        return result;
    }

    @Override
    public final void simulateTouch(int i, int i2, int i3) {
        ApiSettings apiSettings = ClientRegistry.INSTANCE.apiSettings;
        Context context = this.context;
        float x = ApiSettings.dipToPixels(context, i);
        float y = ApiSettings.dipToPixelsWithMetrics(context.getResources().getDisplayMetrics(), i2);
        long j = i3;
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; action 0 is
        // ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        MotionEvent motionEventObtain = MotionEvent.obtain(0L, j, 0, x, y, 0);
        PayloadHolder payloadHolder = this.service;
        payloadHolder.dispatchTouchEvent(motionEventObtain);
        // Each event goes back to the pool right after dispatch and must not be used afterwards.
        motionEventObtain.recycle();
        MotionEvent motionEvent = MotionEvent.obtain(0L, j, 2, ApiSettings.dipToPixelsWithMetrics(context.getResources().getDisplayMetrics(), i), ApiSettings.dipToPixelsWithMetrics(context.getResources().getDisplayMetrics(), i2), 0);
        payloadHolder.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
        MotionEvent motionEventObtain2 = MotionEvent.obtain(0L, j, 1, ApiSettings.dipToPixelsWithMetrics(context.getResources().getDisplayMetrics(), i), ApiSettings.dipToPixelsWithMetrics(context.getResources().getDisplayMetrics(), i2), 0);
        payloadHolder.dispatchTouchEvent(motionEventObtain2);
        motionEventObtain2.recycle();
    }

    @Override
    public final void setStackTraceElements(StackTraceElement[] stackTraceElementArr) {
        // Arrays.asList throws on a null array, so the collector's items are left unchanged in
        // that case.
        List<StackTraceElement> listAsList = Arrays.asList(stackTraceElementArr);
        ViewDataCollector viewDataCollector = ((SignalEngine) this.service.payload).dataSources.viewDataCollector;
        // Clear and refill happen under the collector's lock, so readers that use that lock never
        // see a half-replaced list.
        synchronized (viewDataCollector) {
            viewDataCollector.items.clear();
            viewDataCollector.items.addAll(listAsList);
        }
    }

    @Override
    public final void onMotionEvent(MotionEvent motionEvent) {
        // Null events are dropped instead of being passed to the holder.
        if (motionEvent == null) {
            return;
        }
        this.service.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onViewAttached(View view) {
    }
}
