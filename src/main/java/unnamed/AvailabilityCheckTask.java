/*
 * Builds an asynchronous signal whose value comes from a background fetch, and only starts that
 * fetch when a service availability check passes. provide() makes a completion source and hands it
 * to a TaskRunnable3 on the shared AppHolder executor. The source is then turned into a future
 * through the first PaidIdSignalMapper mode and capped by a flag-configured timeout. Any Throwable
 * is then handled by the second mapper mode. Each stage runs on the injected callback executor,
 * and the timeout is scheduled on the injected scheduler.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AvailabilityCheckTask implements SignalProvider {
    public final ClientApi apiClient;
    public final Callback3 listeningExecutor;
    public final Context context;
    public final ScheduledExecutorService executor;
    public final boolean useFallback;
    public final boolean allowRetry;
    public AvailabilityCheckTask(ClientApi apiClient, Context context, ScheduledExecutorService executor, Callback3 listeningExecutor, int timeoutMillis, boolean useFallback, boolean allowRetry) {
        this.apiClient = apiClient;
        this.context = context;
        this.executor = executor;
        this.listeningExecutor = listeningExecutor;
        this.useFallback = useFallback;
        this.allowRetry = allowRetry;
    }
    @Override
    public final ExecutableFuture provide() {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ApiSettings apiSettings = GmsServices.INSTANCE.settings;
        AvailabilityChecker availabilityChecker = AvailabilityChecker.INSTANCE;
        Context context = this.context;
        int expectedVersion = 12451000;
        // The status is computed against the fixed version number on the line above, using this
        // task's context.
        int actualVersion = availabilityChecker.getStatus(context, expectedVersion);
        // Only statuses 0 and 2 start the fetch. For any other status nothing here completes the
        // source, so the outcome is left to the timeout and catching stages below.
        if (actualVersion == 0 || actualVersion == 2) {
            AppHolder.executor.execute(new TaskRunnable3(this.apiClient, context, taskCompletionSource));
        }
        TaskWrapper taskWrapper = TaskWrapper.from(taskCompletionSource);
        // Mapper mode 1 turns a successful fetch result into the signal value.
        PaidIdSignalMapper mapper = new PaidIdSignalMapper(this, (byte) 1);
        Callback3 callback3 = this.listeningExecutor;
        ApplyingCallback callback2 = BaseService.transform(taskWrapper, mapper, callback3);
        Flag timeoutFlag = FlagConstants.SIGNAL_TIMEOUT;
        // The timeout in milliseconds is read from the SIGNAL_TIMEOUT flag and scheduled on
        // this.executor. Failures of any Throwable type are then replaced through mapper mode 0 on
        // the same callback executor.
        return BaseService.catching((TaskWrapper) BaseService.withTimeout(callback2, (Long) ServiceRegistry.INSTANCE.logger.get(timeoutFlag), TimeUnit.MILLISECONDS, this.executor),
                Throwable.class, new PaidIdSignalMapper(this, (byte) 0), callback3);
    }
    @Override
    public final int getId() {
        return 40;
    }
}
