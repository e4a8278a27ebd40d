/*
 * Packs many small, unrelated callback bodies into one Runnable. The kind byte set at construction
 * picks a branch of run, and first and second hold that branch's two arguments, cast to whatever
 * types the branch expects. Most branches just pass one object to the other: completing futures
 * and tasks, delivering a loaded resource, finishing sign-in and service binding, animating list
 * items, recording ad clicks and updating views. Kind 10 runs for a long time: runPendingTasks
 * refreshes registered widget items in two passes, posts their content through the Handler in
 * first, and paces itself to minute boundaries by waiting on a shared executor monitor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import android.widget.EditText;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;
import com.oblavel.lockscreen.TransportationFragment;
import com.oblavel.util.EndIconPreference;
import com.android.billingclient.api.BillingResult;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class AvailabilityRunnable implements Runnable {
    /**
     * Picks the branch of run and toString; any value without its own case, negative ones
     * included, falls to the default branch.
     */
    public final byte kind;
    /**
     * Argument whose type depends on kind; if it does not match the cast in the chosen branch, run
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * Takes the arguments in the reverse order of the three-argument constructor; the boolean is
     * not stored.
     */
    public AvailabilityRunnable(Object second, Object first, byte kind, boolean reversed) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public AvailabilityRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 23, which fetches advertising-ID info for the context on whatever thread runs it
     * and completes the task source; the source argument is not stored.
     */
    public AvailabilityRunnable(AdvertisingInfoSource source, Context context, TaskCompletionSource completion) {
        this.kind = 23;
        this.first = context;
        this.second = completion;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.kind) {
            case 0:
                FutureCallback futureCallback = (FutureCallback) this.second;
                ExecutableFuture executableFuture = (ExecutableFuture) this.first;
                // Fast path: a future that already holds a failure reports it without calling
                // getDone.
                if (executableFuture instanceof FailedFuture) {
                    Throwable failure = ((FailedFuture) executableFuture).getFailure();
                    if (failure != null) {
                        futureCallback.onError(failure);
                        return;
                    }
                }
                try {
                    // An ExecutionException is unwrapped so the callback sees the task's own
                    // cause; any other throwable is passed on unchanged.
                    result = BaseService.getDone(executableFuture);
                } catch (ExecutionException e) {
                    futureCallback.onError(e.getCause());
                    return;
                } catch (Throwable th) {
                    futureCallback.onError(th);
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not turned into
                // an onError call.
                futureCallback.onSuccess(result);
                return;
            case 1:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.second);
                return;
            case 2:
                ((EditText) this.first).setEnabled(false);
                MessageBar.make(((View) this.second).getRootView(), R.string.pro_version_feature, 0).show();
                return;
            case 3:
                ((ListenerHolder) this.second).pending.deliver((Bundle) this.first);
                return;
            case 4:
                AnimationHost animationHost = (AnimationHost) this.second;
                ArrayList holders = (ArrayList) this.first;
                // The size is read once; the loop does not change the list, which is cleared only
                // after every holder is started.
                int holderCount = holders.size();
                for (int index = 0; index < holderCount; index++) {
                    ItemHolder holder = (ItemHolder) holders.get(index);
                    View itemView = holder.itemView;
                    ViewPropertyAnimator animator = itemView.animate();
                    // The holder is added to runningAdditions before start, so the listener made
                    // on the next line already finds it there when the animation ends.
                    animationHost.runningAdditions.add(holder);
                    animator.alpha(1.0F).setDuration(animationHost.addDuration)
                            .setListener(new AddAnimationListener(animationHost, holder, itemView, animator)).start();
                }
                holders.clear();
                // Drops the now-empty batch from the pending queue so it is not animated again.
                animationHost.pendingAdditions.remove(holders);
                return;
            case 5:
                ResourceRequest request = (ResourceRequest) this.first;
                request.stateVerifier.check();
                // Locks the request first and then the job, so both stay consistent while the
                // callback is checked and the resource is handed over.
                synchronized (request.lock) {
                    synchronized ((LoadJob) this.second) {
                        CallbackList callbackList = ((LoadJob) this.second).callbacks;
                        ResourceRequest callbackRequest = (ResourceRequest) this.first;
                        // The resource is delivered only if this request is still registered with
                        // the job under the direct executor; a request removed in the meantime
                        // gets nothing.
                        if (callbackList.entries.contains(new CallbackEntry(callbackRequest, DirectExecutors.direct))) {
                            ((LoadJob) this.second).resource.acquire();
                            LoadJob loadJob = (LoadJob) this.second;
                            ResourceRequest readyRequest = (ResourceRequest) this.first;
                            try {
                                readyRequest.onResourceReady(loadJob.resource, loadJob.dataSource);
                            } catch (Throwable th) {
                                // A failure in the request's callback is wrapped and thrown; the
                                // removal and decrement below are then not reached.
                                throw new CallbackException(th);
                            }
                            ((LoadJob) this.second).removeCallback((ResourceRequest) this.first);
                        }
                        ((LoadJob) this.second).decrementPendingCallbacks();
                    }
                }
                return;
            case 6:
                InformationDisplayActivity displayActivity = InfoPanel.displayActivity;
                PanelHolder panelHolder = (PanelHolder) ((PanelCallback) this.second).holder;
                // The content key joins the panel's name and suffix with nothing between them, so
                // name "bus" and suffix "2" give "bus2".
                String contentKey = ((InfoPanel) panelHolder.owner.panel).name + ((InfoPanel) panelHolder.owner.panel).suffix;
                displayActivity.showContent((WidgetContent) this.first, contentKey);
                return;
            case 7:
                ((ValueConsumer) this.first).accept(this.second);
                return;
            case 8:
                ((FavoriteActionHandler) this.second).searchView.setQuery((CharSequence) this.first, true);
                return;
            case 9:
                ((SettingsFragment) ((SessionTask) this.second).fragment).refreshEndIcon((EndIconPreference) this.first, null);
                return;
            case 10:
                runPendingTasks();
                return;
            case 11:
                // Horizontal centre of the tab: left 300 and width 200 give 400.
                int center = ((TabItemView) this.first).getLeft() + (((View) this.first).getWidth() / 2);
                TransportationFragment transportationFragment = (TransportationFragment) this.second;
                // Scrolls so the tab's centre sits in the middle of the strip: centre 400 in a
                // 600-wide layout scrolls to x 100.
                transportationFragment.tabLayout.smoothScrollTo(center - (transportationFragment.tabLayout.getWidth() / 2), 0);
                return;
            case 12:
                SignInCoordinator coordinator = (SignInCoordinator) this.second;
                SignInResponse response = (SignInResponse) this.first;
                // A status code of 0 counts as success, both for the sign-in and for resolving the
                // account.
                if (response.connectionResult.statusCode == 0) {
                    ResolveAccountResponse accountResponse = response.accountResponse;
                    Preconditions.checkNotNull(accountResponse);
                    ConnectionResult connectionResult = accountResponse.connectionResult;
                    if (connectionResult.statusCode == 0) {
                        ClientHolder clientHolder = coordinator.callbacks;
                        IBinder binder = accountResponse.accountAccessor;
                        AccountAccessor accessor;
                        if (binder == null) {
                            accessor = null;
                        } else {
                            int marker = BinderStub.marker;
                            // A binder in the same process returns its own local object; otherwise
                            // calls go through a proxy that wraps the binder under the same
                            // interface name.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new InterfaceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 1);
                            }
                        }
                        Set set = coordinator.scopes;
                        // A missing accessor or scope set counts as a failure and is reported to
                        // the callbacks instead of connecting.
                        if (accessor != null && set != null) {
                            clientHolder.accountAccessor = accessor;
                            clientHolder.scopes = set;
                            // The accessor and scopes are stored first, so a client that is not
                            // yet connected can use them later; a connected one asks for the
                            // remote service at once.
                            if (clientHolder.connected) {
                                ((ConnectionClient) ((ApiClient) clientHolder.client)).getRemoteService(accessor, set);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            clientHolder.onConnectionFailed(new ConnectionResult(4, null, null));
                        }
                    } else {
                        String valueOf = String.valueOf(connectionResult);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        coordinator.callbacks.onConnectionFailed(connectionResult);
                    }
                } else {
                    coordinator.callbacks.onConnectionFailed(response.connectionResult);
                }
                // Every branch above falls through to here, so the sign-in client is disconnected
                // whatever the outcome.
                coordinator.signInClient.disconnect();
                return;
            case 13:
                ((ResultRegistry) ((ListenerOwner) this.first).listener).pendingKeys.remove((String) this.second);
                return;
            case 14:
                ConnectionHandler connectionHandler = (ConnectionHandler) this.first;
                MeasurementEvent measurementEvent = (MeasurementEvent) this.second;
                String tag = LogTags.tag;
                MeasurementService measurementService = connectionHandler.service;
                // The event is wrapped and queued, and the queue is flushed right away instead of
                // waiting for a later flush.
                EventLogger eventLogger = new EventLogger(measurementEvent, (byte) 19);
                TaskQueue taskQueue = measurementService.host.taskQueue;
                taskQueue.enqueue(25, eventLogger);
                taskQueue.flush();
                return;
            case 15:
                BillingConnection billingConnection = (BillingConnection) this.first;
                BillingListener billingListener = (BillingListener) this.second;
                BillingResult billingRequest = BillingResults.errorResult;
                // Logs the shared error result and hands that same result to the listener, so the
                // two always match.
                billingConnection.logResult(24, 3, billingRequest);
                billingListener.onResult(billingRequest);
                return;
            case 16:
                AdRequestTask adRequestTask = (AdRequestTask) this.first;
                Executor executor = (SerialExecutor) this.second;
                AppGraph appGraph = AppGraph.instance;
                AccessGate accessGate = appGraph.accessGate;
                Context requestContext = adRequestTask.context;
                // If the gate refuses this context, ad unit and extras, it is asked to grant
                // access and no init task runs this time.
                if (!accessGate.isAllowed(requestContext, adRequestTask.adUnitId, adRequestTask.extras)) {
                    appGraph.accessGate.requestAccess(requestContext, adRequestTask.adUnitId, adRequestTask.extras);
                } else {
                    executor.execute(new InitTask(adRequestTask, (byte) 3));
                }
                return;
            case 17:
                MeasurementHost measurementHost = (MeasurementHost) this.first;
                measurementHost.checkInitialized();
                if (ThreadChecker.isMainThread()) {
                    // On the main thread this same runnable is posted to the measurement scheduler
                    // and the work below runs there instead.
                    measurementHost.getScheduler().post(this);
                    return;
                }
                DelayedTask delayedTask = (DelayedTask) this.second;
                // A scheduledAt of 0 means nothing is pending; it is cleared before fire, so each
                // scheduling fires at most once.
                boolean pending = delayedTask.scheduledAt != 0;
                delayedTask.scheduledAt = 0L;
                if (pending) {
                    delayedTask.fire();
                    return;
                }
                return;
            case 18:
                ((WebBridge) ((BridgeHolder) this.first).bridge).webView.evaluateJavascript((String) this.second, null);
                return;
            case 19:
                ResultHolder resultHolder = (ResultHolder) this.first;
                AtomicReference resultRef = resultHolder.resultRef;
                ((AsyncSource) this.second).addListener(new ReferenceSetter(resultRef, false), new InlineExecutor((byte) 2));
                return;
            case 20:
                WebBridge webBridge = (WebBridge) this.first;
                String clickUrl = (String) this.second;
                WebView webView = webBridge.webView;
                Context bridgeContext = webBridge.context;
                Uri parse = Uri.parse(clickUrl);
                try {
                    // With the flag on and a transformer set, the transformer rewrites the URI; in
                    // every other case click signals are added.
                    if (((Boolean) Config.INSTANCE.flags.get(FlagConstants.useUriTransformer)).booleanValue()) {
                        UriTransformer transformer = webBridge.transformer;
                        if (transformer != null) {
                            parse = transformer.transform(parse, bridgeContext, webView, null);
                        } else {
                            parse = webBridge.signals.addSignals(parse, bridgeContext, webView, null);
                        }
                    } else {
                        parse = webBridge.signals.addSignals(parse, bridgeContext, webView, null);
                    }
                } catch (ClickSignalException e2) {
                    int logLevel = AdLogger.level;
                    AdLogger.trace(3);
                    AppGraph.instance.errorReporter.report("TaggingLibraryJsInterface.recordClick", e2);
                }
                // Runs on both paths, so a click is recorded even when the signals could not be
                // added.
                webBridge.clickRecorder.record(parse.toString(), null, null, null);
                return;
            case 21:
                ServiceConnectionAdapter serviceConnectionAdapter = (ServiceConnectionAdapter) this.first;
                ServiceConnectionManager connectionManager = (ServiceConnectionManager) serviceConnectionAdapter.owner;
                // The raw binder is turned into the service interface before any death link or
                // pending task uses it.
                connectionManager.service = (IInterface) ((InterfaceFactory) connectionManager.factory).asInterface((IBinder) this.second);
                for (ConnectionListener listener : (CopyOnWriteArrayList<ConnectionListener>) connectionManager.listeners) {
                    listener.getClass();
                }
                Log.isLoggable("ServiceConnMgrImpl", 4);
                try {
                    IInterface service = (IInterface) connectionManager.service;
                    // throw null raises a NullPointerException, which the RemoteException catch
                    // below does not handle.
                    if (service == null) {
                        throw null;
                    }
                    // Links the binder to the manager's death recipient, so the manager is told if
                    // the remote process dies.
                    service.asBinder().linkToDeath((DeathHandler) connectionManager.deathRecipient, 0);
                } catch (RemoteException ignored) {
                }
                ServiceConnectionManager readyManager = (ServiceConnectionManager) serviceConnectionAdapter.owner;
                // Cleared before the queue is drained, once the service is ready.
                readyManager.connecting = false;
                // Queued tasks run while the list's lock is held, so a task added from another
                // thread during the drain waits until the list is cleared.
                synchronized ((ArrayList) readyManager.pendingTasks) {
                    ArrayList pendingTasks = (ArrayList) readyManager.pendingTasks;
                    int taskCount = pendingTasks.size();
                    for (int index = 0; index < taskCount; index++) {
                        ((Runnable) pendingTasks.get(index)).run();
                    }
                    ((ArrayList) readyManager.pendingTasks).clear();
                }
                return;
            case 22:
                TaskResult taskResult = (TaskResult) this.first;
                ContinuationTask continuationTask = (ContinuationTask) this.second;
                // A cancelled source cancels the dependent task without calling the continuation.
                if (taskResult.canceled) {
                    continuationTask.resultTask.setCanceled();
                    return;
                }
                try {
                    result = continuationTask.continuation.then(taskResult);
                } catch (RuntimeTaskException e3) {
                    // A RuntimeTaskException carrying a checked cause passes on that cause; one
                    // whose cause is not an Exception is passed on itself.
                    if (e3.getCause() instanceof Exception) {
                        ((ContinuationTask) this.second).resultTask.setException((Exception) e3.getCause());
                        return;
                    } else {
                        ((ContinuationTask) this.second).resultTask.setException(e3);
                        return;
                    }
                } catch (Exception e4) {
                    ((ContinuationTask) this.second).resultTask.setException(e4);
                    return;
                }
                ((ContinuationTask) this.second).resultTask.setResult(result);
                return;
            case 23:
                try {
                    ((TaskCompletionSource) this.second).setResult(AdIdClient.getInfo((Context) this.first));
                    return;
                } catch (IOException | IllegalStateException | ServicesUnavailableException e5) {
                    ((TaskCompletionSource) this.second).setException(e5);
                    AdLogger.logFailure();
                    return;
                }
            case 24:
                ExoPlayerAdapter exoPlayerAdapter = (ExoPlayerAdapter) this.first;
                String extra = (String) this.second;
                PlaybackListener playbackListener = exoPlayerAdapter.listener;
                // With no listener registered, the exception text is dropped.
                if (playbackListener != null) {
                    playbackListener.onEvent("exception", "what", "ExoPlayerAdapter exception", "extra", extra);
                    return;
                }
                return;
            case 25:
                HandlerWrapper handlerWrapper = new HandlerWrapper((MetadataSink) this.first, (byte) 6);
                OverlayController overlayController = (OverlayController) this.second;
                // Synchronized on the controller, so the session is read and cleared atomically
                // against other users of that lock.
                synchronized (overlayController) {
                    OverlaySession session = overlayController.session;
                    // Only runs when both a session and a host exist; otherwise the session is
                    // left as it is.
                    if (session != null) {
                        WebViewHost webViewHost = overlayController.host;
                        if (webViewHost != null) {
                            // The session is closed on the main thread through mainPoster, while
                            // the field and overlay are cleared here at once.
                            AppGraph.instance.mainPoster.post(new SessionCloser(session, handlerWrapper, (byte) 8));
                            overlayController.session = null;
                            webViewHost.setOverlay(null);
                        }
                    }
                }
                return;
            case 26:
                GmsgRelay gmsgRelay = (GmsgRelay) this.first;
                String gmsgUrl = (String) this.second;
                Uri gmsgUri = Uri.parse(gmsgUrl);
                AdWebViewClient adWebViewClient = ((WebViewBridge) gmsgRelay.webViewRef.view).webViewClient;
                // Without a web view client the message cannot be passed on, so it is only logged.
                if (adWebViewClient == null) {
                    int level = AdLogger.level;
                    AdLogger.error("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                } else {
                    adWebViewClient.handleGmsg(gmsgUri);
                    return;
                }
            case 27:
                AttributionHandler attributionHandler = (AttributionHandler) this.first;
                Throwable throwable = (Throwable) this.second;
                FlagKey flagKey = FlagConstants.unsampledAttributionReporting;
                // The flag picks the full reporter or the sampled one, and each uses its own
                // report tag.
                if (((Boolean) Config.INSTANCE.flags.get(flagKey)).booleanValue()) {
                    ServiceConnectionManager.fullReporter(attributionHandler.context).report("AttributionReporting", throwable);
                    return;
                } else {
                    ServiceConnectionManager.sampledReporter(attributionHandler.context).report("AttributionReportingSampled", throwable);
                    return;
                }
            default:
                ActiveViewUpdater activeViewUpdater = (ActiveViewUpdater) this.first;
                JSONObject jSONObject = (JSONObject) this.second;
                String message = "Calling AFMA_updateActiveView(" + jSONObject.toString() + ")";
                int debugLevel = AdLogger.level;
                AdLogger.debug(message);
                // Passes the JSON object to the bridge under the same function name used in the
                // debug log line.
                activeViewUpdater.bridge.invoke("AFMA_updateActiveView", jSONObject);
                return;
        }
    }

    /**
     * Refreshes every registered item once, posts the shown ones to the Handler in first, then
     * waits for the next minute and tells the display to update. ItemRegistry.current is shared
     * static state that is set to each item before second's call() runs. An interrupt between
     * items ends the run through the catch at the bottom.
     */
    private final void runPendingTasks() {
        ExecutorService lock = ItemRegistry.executor;
        try {
            ItemRegistry.lastRun = LocalDateTime.now();
            HashMap hashMap = new HashMap();
            ItemRegistry.current = null;
            // Set to 0 once the first remote item has been reached, so the network wait happens at
            // most once per run; it also decides the second refresh below.
            int firstRemote = 1;
            for (int pass = 0; pass < 2; pass++) {
                for (Map.Entry entry : (Set<Map.Entry>) ItemRegistry.items.entrySet()) {
                    ItemRegistry.current = (WidgetConfig) entry.getValue();
                    if (ItemRegistry.current.isActive(ItemRegistry.lastRun)) {
                        // Pass 0 handles local items that need an update; pass 1 handles remote
                        // items. Inactive items are skipped in both passes.
                        if ((pass == 0 && ItemRegistry.current.isLocal() && ItemRegistry.current.needsUpdate(ItemRegistry.lastRun)) || (pass == 1 && !ItemRegistry.current.isLocal())) {
                            // A remote item that does not need an update is skipped unless it is a
                            // TransportEta, which is refreshed every run.
                            if (!ItemRegistry.current.needsUpdate(ItemRegistry.lastRun)) {
                                WidgetConfig widgetConfig = ItemRegistry.current;
                                if (!(widgetConfig instanceof TransportEta)) {
                                    continue;
                                }
                            }
                            WidgetConfig widgetConfig2 = ItemRegistry.current;
                            // Clock and holiday items are kept aside so they can be refreshed
                            // again after the minute wait.
                            if ((widgetConfig2 instanceof ClockDisplay) || (widgetConfig2 instanceof HolidayCalendarProvider)) {
                                hashMap.put((String) entry.getKey(), ItemRegistry.current);
                            }
                            if (!ItemRegistry.current.isLocal() && firstRemote != 0) {
                                if (!WidgetConfig.isNetworkReady((Context) ((ScreenUpdateTask) this.second).context)) {
                                    // Gives the network 3 seconds once, before the first remote
                                    // fetch, if it is not ready yet.
                                    Thread.sleep(3000);
                                }
                                firstRemote = 0;
                            }
                            Object call = ((ScreenUpdateTask) this.second).call();
                            String key = (String) entry.getKey();
                            if (call != null) {
                                // Content is posted to the Handler's thread only when marked to be
                                // shown; a null result posts nothing.
                                if (((WidgetContent) call).shouldShow) {
                                    ((Handler) this.first).post(new ValidateRunnable((ScreenUpdateTask) this.second, (String) entry.getKey(), call));
                                }
                                if (((WidgetContent) call).updated) {
                                    WidgetConfig widgetConfig3 = ItemRegistry.current;
                                    widgetConfig3.lastUpdated = LocalDateTime.now();
                                }
                            }
                            // Thread.interrupted also clears the flag; the exception thrown here
                            // ends the run through the catch below.
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }
                }
            }
            LocalDateTime now = LocalDateTime.now();
            // Still in the same minute as lastRun: waits until the next minute starts, e.g. at
            // 12:05:42 it waits 18 s. A notify on the executor can end the wait early.
            if (now.getMinute() == ItemRegistry.lastRun.getMinute()) {
                ExecutorService lock2 = ItemRegistry.executor;
                synchronized (lock2) {
                    int second = 60 - now.getSecond();
                    // woken set by another thread means the wait is skipped.
                    if (!ItemRegistry.woken) {
                        lock2.wait(second * 1000);
                    }
                }
            }
            // Runs only if a remote item was processed in pass 1.
            if (firstRemote == 0) {
                // Seconds left in the 60 s since lastRun: a run that started at 10:00:50 and
                // reaches here at 10:01:05 has 45 s left.
                long seconds = 60 - Duration.between(ItemRegistry.lastRun, LocalDateTime.now()).getSeconds();
                ItemRegistry.lastRun = LocalDateTime.now();
                for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                    ItemRegistry.current = (WidgetConfig) entry2.getValue();
                    Object call2 = ((ScreenUpdateTask) this.second).call();
                    ((Handler) this.first).post(new ValidateRunnable((ScreenUpdateTask) this.second, (String) entry2.getKey(), call2));
                }
                if (seconds > 0 && !Thread.currentThread().isInterrupted()) {
                    ExecutorService lock3 = ItemRegistry.executor;
                    synchronized (lock3) {
                        if (!ItemRegistry.woken) {
                            lock3.wait(seconds * 1000);
                        }
                    }
                }
            }
            synchronized (ItemRegistry.executor) {
                // Cleared under the same monitor, so a wake-up counts for one run only.
                ItemRegistry.woken = false;
            }
            Intent intent = new Intent(InformationDisplayActivity.class.getName());
            // Skipped when current is still null, as when the registry has no entries.
            if (ItemRegistry.current != null) {
                BroadcastSender.getInstance((Context) ((ScreenUpdateTask) this.second).context).sendBroadcastLocal(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // For kind 0 the text names this class and then the callback, added as the next
                // node in the builder's linked list.
                WorkRequestBuilder builder = new WorkRequestBuilder(AvailabilityRunnable.class.getSimpleName());
                FutureCallback futureCallback = (FutureCallback) this.second;
                ServiceTask valueHolder = new ServiceTask((byte) 21, false);
                ((ServiceTask) builder.tail).next = valueHolder;
                builder.tail = valueHolder;
                valueHolder.value = futureCallback;
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
