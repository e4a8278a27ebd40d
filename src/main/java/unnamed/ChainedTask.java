/*
 * Packs many unrelated small jobs into one Runnable type. The byte tag fixed at construction
 * selects a branch of run(), and the receiver and argument fields hold that branch's two operands,
 * cast to types fixed per tag. The branches cover UI work (popup menus, a settings preference,
 * item move animations, drawing a clock bitmap), future and executor plumbing, service connection
 * and error resolution, billing responses, media metadata, and loading a script engine into a web
 * view. With tag 9 the object becomes the worker of a SequentialExecutor: it drains the executor's
 * queue under the queue lock and reports its state through toString.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ProgressBar;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;
import com.google.android.gms.common.api.GoogleApiActivity;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

public final class ChainedTask implements Runnable {

    /**
     * Selects the run() branch and never changes, so a task keeps one kind for its whole life; a
     * value outside the listed cases takes the default script branch.
     */
    public final byte tag;
    /**
     * First operand, whose type depends on tag: for example a SequentialExecutor for tag 9, a
     * FailureResolver for tag 13, and a script string for tags 19, 25 and the default branch.
     */
    public final Object receiver;
    /**
     * Second operand. It is not final because the tag 9 worker overwrites it with the runnable it
     * is currently running and nulls it afterwards, and toString reports that value.
     */
    public Object argument;

    /**
     * Stores receiver and argument in the order given and ignores the boolean. The next
     * constructor takes its first two parameters in the opposite order, so a caller must match the
     * casts of the chosen branch.
     */
    public ChainedTask(Object receiver, Object argument, byte tag, boolean ignoredMarker) {
        this.tag = tag;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Takes the argument first and the receiver second. For example, the tag 23 task built in the
     * engine loader passes the engine as argument and the HTML string as receiver, which matches
     * the casts in case 23.
     */
    public ChainedTask(Object argument, Object receiver, byte tag) {
        this.tag = tag;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * Builds the queue worker for the executor. Argument starts null, so toString reports the
     * executor's state until the worker takes a task.
     */
    public ChainedTask(SequentialExecutor source) {
        this.tag = 9;
        this.receiver = source;
    }

    /**
     * Builds the error-resolution task. The owner must be non-null because case 13 reads its
     * fields at once, and requireNonNull makes a null owner fail at construction instead.
     */
    public ChainedTask(FailureResolver owner, ResultHolder holder) {
        this.tag = 13;
        this.receiver = Objects.requireNonNull(owner);
        this.argument = holder;
    }

    /**
     * Runs the executor's queued runnables one after another on the calling thread until the queue
     * is empty. Under the queue lock it first claims the executor: if state is already 4 (RUNNING
     * in toString), another worker owns the queue and this one leaves at once; otherwise it bumps
     * count and sets state 4 a single time. Each poll happens under the same lock, and an empty
     * poll sets state 1 (IDLE) before leaving, so a submitter holding the lock sees either a
     * running worker or an idle executor.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean drained = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) receiver).queue) {
                    if (!drained) {
                        SequentialExecutor se = (SequentialExecutor) receiver;
                        if (se.state == 4) {
                            break;
                        }
                        se.count++;
                        ((SequentialExecutor) receiver).state = 4;
                        drained = true;
                    }
                    // The polled runnable is kept in the argument field so toString can show what
                    // is running.
                    argument = ((SequentialExecutor) receiver).queue.poll();
                    if (argument == null) {
                        ((SequentialExecutor) receiver).state = 1;
                        break;
                    }
                }
                // Clears the thread's interrupt flag before each task so one task's interruption
                // does not leak into the next, and remembers it so the finally block can restore
                // it.
                interrupted |= Thread.interrupted();
                // The task runs outside the lock, so a slow task does not block submitters.
                try {
                    ((Runnable) argument).run();
                } catch (RuntimeException e) {
                    // A task that throws a RuntimeException is logged and the loop moves on to the
                    // next task. Errors are not caught here; they escape to run(), which resets
                    // the state.
                    SequentialExecutor.LOGGER.log(
                            Level.SEVERE, "Exception while executing runnable " + argument, e);
                } finally {
                    // Cleared so toString stops reporting a task that has finished.
                    argument = null;
                }
            }
        } finally {
            // Restores any interruption seen during the tasks, including when an Error escapes.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // Each case casts receiver and argument to the types its tag expects, so a task built with
        // mismatched operands fails with ClassCastException inside its branch.
        switch (this.tag) {
            // Hands a message to the holder's queue. If the thread is interrupted during put, the
            // message is dropped and the thread's interrupt flag is set again.
            case 17 -> {
                try {
                    ((MessageQueueHolder) receiver).queue.put((QueueMessage) argument);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Shows a pending overflow popup. The menu callback hears of the mode change first,
            // and the popup is handled only if the anchor view is attached to a window (its window
            // token is non-null).
            case 1 -> {
                ScrollState popupState = (ScrollState) argument;
                OverflowMenuPresenter presenter = (OverflowMenuPresenter) receiver;
                if (presenter.menu != null) {
                    ViewListener listener = presenter.menu.callback;
                    if (listener != null) {
                        listener.onMenuModeChange(presenter.menu);
                    }
                }
                View anchor = (View) presenter.anchorView;
                if (anchor != null && anchor.getWindowToken() != null) {
                    // When isExpanded() returns false, the popup is shown at offset 0,0 and
                    // recorded as pending state, but only if it has a popup; otherwise it is only
                    // recorded. Either way pendingPopup is cleared, even when the anchor is
                    // detached, so this posted request acts at most once.
                    if (!popupState.isExpanded()) {
                        if (popupState.popup != null) {
                            popupState.show(0, 0, false, false);
                            presenter.pendingState = popupState;
                        }
                    } else {
                        presenter.pendingState = popupState;
                    }
                }
                presenter.pendingPopup = null;
            }
            // Tags 7 and 8 both dispatch an event, but with the roles swapped: here the argument
            // is the dispatcher and the receiver is the event.
            case 7 -> ((ChangeDispatcher) argument).dispatch((ChangeEvent) receiver);
            // Copies the outcome of a future into the receiver. Cancellation maps to
            // setCancelled(null), a failure maps to an ExecutionFailure carrying the cause, and
            // success maps to setResult.
            case 11 -> {
                ExecutableFuture future = (ExecutableFuture) argument;
                if (future.isCancelled()) {
                    ((ChangeDispatcher) receiver).setCancelled(null);
                    return;
                }
                Object result;
                boolean interrupted = false;
                // wait for the result, restoring the interrupt flag afterwards
                try {
                    // get() is retried after each interrupt so the result is still obtained. The
                    // interrupt is remembered and set again on every exit path below, including
                    // when a RuntimeException or Error is rethrown.
                    while (true) {
                        try {
                            result = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                } catch (ExecutionException e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    Throwable cause = e.getCause();
                    // An ExecutionException is expected to carry a cause; a missing cause throws
                    // here instead of storing a failure with a null cause.
                    Objects.requireNonNull(cause);
                    ((ChangeDispatcher) receiver).setResult(new ExecutionFailure(cause));
                    return;
                } catch (RuntimeException | Error e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                ((ChangeDispatcher) receiver).setResult(result);
            }
            // Finishes a trigger registration once its future is done. getDone reads the finished
            // future; a wrapped failure passes its cause to fail(), a direct RuntimeException or
            // Error is passed as is, and both stop the branch.
            case 0 -> {
                ExecutableFuture future = (ExecutableFuture) argument;
                CompletionHandler registration = (CompletionHandler) receiver;
                try {
                    FutureResults.getDone(future);
                } catch (ExecutionException e) {
                    registration.fail(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    registration.fail(e);
                    return;
                }
                // On success the steps run in this order: prepare, complete the registration,
                // clear the registering flag, set state 1, log the trigger URI, and call
                // onRegistered last. So the session has already left the registering state when
                // onRegistered runs.
                TriggerRegistrar session = (TriggerRegistrar) registration.registrar;
                session.prepare();
                registration.complete();
                session.registering = false;
                session.state = 1;
                EventLog eventLog = ((ServiceHub) session.manager).eventLog;
                // The event log is checked before use because its info logger is dereferenced on
                // the next line.
                ServiceHub.checkInitialized(eventLog);
                eventLog.info.log(((TriggerInfo) registration.triggerInfo).uri, "Successfully registered trigger URI");
                session.onRegistered();
            }
            // Shows an imported URL in settings. The imported_url preference gets the string as
            // its title and a click_to_add summary, colored with the warning color over the whole
            // text.
            case 10 -> {
                HashMap sourceIcons = SettingsFragment.SOURCE_ICONS;
                SettingsFragment f = (SettingsFragment) receiver;
                Preference p = f.findPreference("imported_url");
                p.setTitle((String) argument);
                String warnMsg = f.requireContext().getString(R.string.click_to_add);
                SpannableString spanString = new SpannableString(warnMsg);
                ForegroundColorSpan color = new ForegroundColorSpan(
                    f.getResources().getColor(R.color.colorWarn, f.requireContext().getTheme()));
                spanString.setSpan(color, 0, spanString.length(), 0);
                p.setSummary(spanString);
                // The parent group is made visible before the fragment scrolls, so the preference
                // is shown in the list it scrolls to.
                p.getParent().setVisible(true);
                f.scrollToPreference(p);
            }
            // Handles the result of a connection attempt for the entry keyed by the holder's
            // payload. If that entry is no longer registered, the result is dropped.
            case 12 -> {
                ConnectionStatus result = (ConnectionStatus) argument;
                ClientHolder holder = (ClientHolder) receiver;
                ConnectionRegistry registry = (ConnectionRegistry) holder.registry;
                ServiceSession session = (ServiceSession) holder.client;
                ConnectionEntry entry =
                        (ConnectionEntry) registry.connections.get((ConnectionKey) holder.payload);
                if (entry == null) {
                    return;
                }
                // Error code 0 means success and the holder is marked connected. If the session
                // reports connected, it connects with the waiting account and scopes when an
                // account is waiting; otherwise it connects with no account.
                if (result.errorCode == 0) {
                    holder.connected = true;
                    if (session.isConnected()) {
                        if (holder.connected) {
                            AccountAccessor account = (AccountAccessor) holder.pendingAccount;
                            if (account != null) {
                                session.connect(account, (Set) holder.pendingScopes);
                            }
                        }
                    } else {
                        try {
                            Set effectiveScopes =
                                    session.isConnected()
                                            ? session.scopes
                                            : Collections.EMPTY_SET;
                            session.connect(null, effectiveScopes);
                        } catch (SecurityException e) {
                            session.warn("Failed to get service from broker.");
                            entry.notifyResult(new ConnectionStatus(10, null, null), null);
                        }
                    }
                } else {
                    // A non-zero code is passed to the entry unchanged.
                    entry.notifyResult(result, null);
                }
            }
            // Resolves a connection failure for a UI owner and does nothing unless the owner is
            // still resolving. A result that carries a pending intent is resolved by starting
            // GoogleApiActivity with it; any other result goes to the availability checker.
            case 13 -> {
                FailureResolver owner = (FailureResolver) receiver;
                if (owner.resolving) {
                    ResultHolder holder = (ResultHolder) argument;
                    ConnectionStatus result = holder.connectionResult;
                    int clientId = holder.clientId;
                    if (result.errorCode == 0 || result.pendingIntent == null) {
                        Activity activity = owner.getActivity();
                        int errorCode = result.errorCode;
                        AvailabilityChecker checker = owner.availability;
                        // A non-null resolution means the checker shows its own error dialog for
                        // this code.
                        Object checked = checker.getErrorResolution(errorCode, activity, null);
                        if (checked != null) {
                            checker.showError(
                                    owner.getActivity(), owner.starter, result.errorCode, owner);
                        } else if (result.errorCode == 18) {
                            Activity ctx = owner.getActivity();
                            ProgressBar progressBar =
                                    new ProgressBar(ctx, null, android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setView(progressBar);
                            builder.setMessage(ErrorStrings.getErrorString(ctx, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog dialog = builder.create();
                            AvailabilityChecker.attachDialog(
                                    ctx, dialog, "GooglePlayServicesUpdatingDialog", owner);
                            Context appContext = owner.getActivity().getApplicationContext();
                            DialogCallback ops =
                                    new DialogCallback(this, dialog, (byte) 14, false);
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            // The package scheme is needed for PACKAGE_ADDED broadcasts to match,
                            // because their data is a package: URI.
                            intentFilter.addDataScheme("package");
                            ReceiverGuard proxy = new ReceiverGuard(ops);
                            ReceiverCompat.registerReceiver(appContext, proxy, intentFilter);
                            // The registration context is stored on the guard so the receiver can
                            // be unregistered once; the block below nulls it under the guard's
                            // lock.
                            proxy.context = appContext;
                            // If the store app is not installed, the update wait is abandoned:
                            // pending is cleared, message 3 goes to the owner's handler, the
                            // dialog is dismissed, and the receiver is unregistered.
                            if (!PlayStore.isInstalled(appContext)) {
                                FailureResolver resolver = (FailureResolver) receiver;
                                resolver.pending.set(null);
                                Handler handler = resolver.owner.handler;
                                handler.sendMessage(handler.obtainMessage(3));
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                synchronized (proxy) {
                                    Context prev = proxy.context;
                                    if (prev != null) {
                                        prev.unregisterReceiver(proxy);
                                    }
                                    proxy.context = null;
                                }
                            }
                        } else {
                            // Any other code clears the pending result and passes the failure and
                            // the client id to the owner's error handler.
                            owner.pending.set(null);
                            owner.owner.handleError(result, clientId);
                        }
                    } else {
                        ActivityStarter starter = owner.starter;
                        Activity activity = owner.getActivity();
                        PendingIntent pendingIntent = result.pendingIntent;
                        Checks.checkNotNull(pendingIntent);
                        int requestMarker = 1;
                        // The extras carry the pending intent, the failing client id and
                        // notify_manager set to false; the activity result comes back under
                        // request code 1.
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        starter.startActivityForResult(intent, 1);
                    }
                }
            }
            // Cancels a future that has not finished, interrupting it, and then runs the fallback
            // if one was given. A future that is already done or cancelled is left alone, and no
            // fallback runs.
            case 18 -> {
                Future<?> future = (Future<?>) argument;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable fallback = (Runnable) receiver;
                future.cancel(true);
                int level = ErrorCodes.level;
                Log.isLoggable("BillingClient", 5);
                if (fallback != null) {
                    fallback.run();
                }
            }
            // Recreates an activity through reflection. It uses the method variant that also takes
            // a reason string when that variant exists, and the plain variant otherwise.
            case 2 -> {
                Object activity = receiver;
                Object session = argument;
                try {
                    Method m = RecreationHelper.WITH_REASON;
                    if (m != null) {
                        m.invoke(session, activity, false, "AppCompat recreation");
                    } else {
                        RecreationHelper.PLAIN.invoke(session, activity, false);
                    }
                } catch (RuntimeException e) {
                    // Only exceptions thrown by invoke itself land here, because exceptions from
                    // the invoked method arrive wrapped in InvocationTargetException and fall to
                    // the Throwable catch. A plain RuntimeException whose message starts with
                    // "Unable to stop" is rethrown, and every other failure is swallowed.
                    if (e.getClass() == RuntimeException.class) {
                        if (e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                        return;
                    }
                    return;
                } catch (Throwable ignored) {}
            }
            // Reports a result with codes 24 and 7 through the wrapper, then answers the responder
            // with the default request and a result wrapper around the default outcome.
            case 20 -> {
                BillingClientWrapper wrapper = (BillingClientWrapper) argument;
                BillingResponder handler = (BillingResponder) receiver;
                BillingResponse r = BillingCodes.DEFAULT_REQUEST;
                wrapper.reportResult(24, 7, r);
                Object configure = ResultWrapper.EMPTY_FACTORY;
                ResponseStatus status = ImmutableLists.EMPTY_STATUS;
                ResponseDefault outcome = ResponseDefault.DEFAULT;
                handler.onResult(r, new ResultWrapper(outcome, (byte) 14));
            }
            // Follows the same pattern as tag 20 with codes 24 and 9, but answers with the default
            // outcome directly.
            case 22 -> {
                BillingClientWrapper wrapper = (BillingClientWrapper) argument;
                ResponseCallback handler = (ResponseCallback) receiver;
                BillingResponse r = BillingCodes.DEFAULT_REQUEST;
                wrapper.reportResult(24, 9, r);
                ResponseStatus status = ImmutableLists.EMPTY_STATUS;
                handler.onResponse(r, ResponseDefault.DEFAULT);
            }
            // Delivers one subscription as a one-element batch. The manager singleton is fetched
            // first, so getInstance runs before delivery.
            case 5 -> {
                SubscriptionManager2 manager = SubscriptionManager2.getInstance();
                int sequence = SubscriptionHolder.sequence;
                Subscription[] batch = {(Subscription) argument};
                manager.getClass();
                ((SubscriptionHolder) receiver).dispatcher.deliver(batch);
            }
            // Passes cancellation on: if the task was cancelled, the receiver future is cancelled
            // with interruption; otherwise nothing happens.
            case 21 -> {
                if (((CancellableTask) argument).isCancelled()) {
                    ((Future<?>) receiver).cancel(true);
                }
            }
            // Evaluates the receiver string as script with a null second argument. The default
            // branch does the same through a different bridge type.
            case 25 -> {
                ((ScriptBridge) argument).evaluate((String) receiver, null);
            }
            // Detaches a draw listener. After ThreadChecks.ensure() it marks the lifecycle manager
            // initialized and the holder's state detached, removes the argument listener from the
            // receiver view's tree observer, and clears the stored listeners.
            case 6 -> {
                LifecycleManager lifecycleManager = LifecycleManager.getInstance();
                lifecycleManager.getClass();
                ThreadChecks.ensure();
                lifecycleManager.initialized.set(true);
                DrawListenerHolder listenerHolder = (DrawListenerHolder) receiver;
                listenerHolder.state.detached = true;
                View target = (((DrawListenerHolder) receiver).view);
                DrawListenerHolder drawListenerHolder = (DrawListenerHolder) argument;
                target.getViewTreeObserver().removeOnDrawListener(drawListenerHolder);
                LifecycleState lifecycleState = (((DrawListenerHolder) receiver).state);
                lifecycleState.listeners.clear();
            }
            case 8 -> ((ChangeDispatcher) receiver).dispatch((ChangeEventAlt) argument);
            // Passes a purchases update with null purchases to the lifecycle listener held in the
            // wrapper's purchases holder. If no listener is set, the update is dropped.
            case 16 -> {
                BillingClientWrapper wrapper = (BillingClientWrapper) argument;
                BillingResponse billingRequest = (BillingResponse) receiver;
                BillingLifecycle lifecycle = (BillingLifecycle) wrapper.purchasesHolder.payload;
                ClientHolder client = wrapper.purchasesHolder;
                if (lifecycle != null) {
                    ((BillingLifecycle) client.payload)
                            .onPurchasesUpdated(billingRequest, null);
                } else {
                    int level = ErrorCodes.level;
                    Log.isLoggable("BillingClient", 5);
                }
            }
            // Loads HTML into the engine's web view as UTF-8 text/html. An engine without a web
            // view is skipped.
            case 23 -> {
                JavascriptEngine engine = (JavascriptEngine) argument;
                String html = (String) receiver;
                WebViewHost webView = engine.webView;
                if (webView != null) {
                    webView.loadData(html, "text/html", "UTF-8");
                }
            }
            // Removes the entry keyed by the receiver string from the holder's store.
            case 14 -> {
                SessionStore store = (SessionStore) ((SessionHolder) argument).store;
                store.entries.remove((String) receiver);
            }
            // Passes a player error to the listener as an error event with the detail string.
            // Without a listener nothing happens.
            case 27 -> {
                ExoPlayerAdapter adapter = (ExoPlayerAdapter) argument;
                String errorDetail = (String) receiver;
                PlaybackListener playbackListener = adapter.listener;
                if (playbackListener != null) {
                    playbackListener.onEvent(
                            "error", "what", "ExoPlayerAdapter error", "extra", errorDetail);
                }
            }
            // Gathers track metadata from a MediaPlayer and then signals readiness. The metadata
            // block runs only when the tracking flag is set and both sink and player are non-null.
            // The labeled break leaves only that block, so notifyReady below still runs after
            // getTrackInfo fails or returns null.
            case 26 -> {
                MediaPlayerAdapter adapter = (MediaPlayerAdapter) receiver;
                MediaPlayer mp = (MediaPlayer) argument;
                MetadataSink sink = adapter.sink;
                reportMetadata:
                if (((Boolean) ServiceRegistry.INSTANCE.logger.getFlag(FlagConstants.TRACK_METADATA))
                        && sink != null
                        && mp != null) {
                    MediaPlayer.TrackInfo[] tracks;
                    try {
                        tracks = mp.getTrackInfo();
                        if (tracks == null) {
                            break reportMetadata;
                        }
                    } catch (RuntimeException e) {
                        App.instance.logger.warn("AdMediaPlayerView.reportMetadata", e);
                        break reportMetadata;
                    }
                    HashMap<String, String> metadata = new HashMap<>();
                    for (MediaPlayer.TrackInfo track : tracks) {
                        if (track == null) continue;
                        // Type 1 is a video track and type 2 an audio track, as in
                        // MediaPlayer.TrackInfo; other types add nothing.
                        int type = track.getTrackType();
                        if (type == 1) {
                            MediaFormat fmt = track.getFormat();
                            if (fmt == null) continue;
                            if (fmt.containsKey("frame-rate")) {
                                // The frame rate may be stored as a float or an integer, so a
                                // ClassCastException from getFloat triggers a retry with
                                // getInteger.
                                try {
                                    metadata.put(
                                            "frameRate", String.valueOf(fmt.getFloat("frame-rate")));
                                } catch (ClassCastException ce) {
                                    metadata.put(
                                            "frameRate",
                                            String.valueOf(fmt.getInteger("frame-rate")));
                                }
                            }
                            if (fmt.containsKey("bitrate")) {
                                // The bit rate is kept on the adapter as well as reported.
                                adapter.bitRate = fmt.getInteger("bitrate");
                                metadata.put(
                                        "bitRate",
                                        String.valueOf(adapter.bitRate));
                            }
                            if (fmt.containsKey("width") && fmt.containsKey("height")) {
                                int w = fmt.getInteger("width");
                                int h = fmt.getInteger("height");
                                // Builds text such as 1920x1080 from width, x and height. The
                                // number passed to the StringBuilder constructor only sets its
                                // initial capacity.
                                metadata.put(
                                        "resolution",
                                        new StringBuilder(Numbers.add(w, 1)
                                                        + String.valueOf(h).length())
                                                .append(w)
                                                .append("x")
                                                .append(h)
                                                .toString());
                            }
                            if (fmt.containsKey("mime")) {
                                metadata.put("videoMime", fmt.getString("mime"));
                            }
                            // codecs-string is read only on API 30 and above, where MediaFormat
                            // defines that key.
                            if (android.os.Build.VERSION.SDK_INT >= 30
                                    && fmt.containsKey("codecs-string")) {
                                metadata.put("videoCodec", fmt.getString("codecs-string"));
                            }
                        } else if (type == 2) {
                            MediaFormat fmt = track.getFormat();
                            if (fmt == null) continue;
                            if (fmt.containsKey("mime")) {
                                metadata.put("audioMime", fmt.getString("mime"));
                            }
                            if (android.os.Build.VERSION.SDK_INT >= 30
                                    && fmt.containsKey("codecs-string")) {
                                metadata.put("audioCodec", fmt.getString("codecs-string"));
                            }
                        }
                    }
                    // An empty map sends no event, for example when no track has a format.
                    if (!metadata.isEmpty()) {
                        sink.reportEvent("onMetadataEvent", metadata);
                    }
                }
                PlaybackListener playbackListener = adapter.playbackListener;
                if (playbackListener != null) {
                    playbackListener.notifyReady();
                }
            }
            // Starts one batch of item move animations. For each record, each axis that moved has
            // its translation animated to 0, the holder is added to pending, and the animator gets
            // the host's duration and a listener carrying both deltas. For example, a move from
            // (0,100) to (0,40) has deltaX 0 and deltaY -60, so only translationY is animated.
            case 4 -> {
                AnimationHost host = (AnimationHost) receiver;
                ArrayList moves = (ArrayList) argument;
                int size = moves.size();
                for (int i = 0; i < size; i++) {
                    AnimationRecord moveInfo = (AnimationRecord) moves.get(i);
                    ViewHolderRef holder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    host.getClass();
                    View view = holder.view;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }

                    ViewPropertyAnimator animation = view.animate();
                    host.pending.add(holder);
                    animation.setDuration(host.duration)
                            .setListener(new MoveAnimationListener(host, holder, deltaX, view, deltaY, animation))
                            .start();
                }
                // The processed list is emptied and removed from the host's batches so the same
                // moves are not started again.
                moves.clear();
                host.batches.remove(moves);
            }
            // If an Error escapes the worker, the executor is put back to state 1 (IDLE) under the
            // queue lock before the Error is rethrown. Later submissions then do not see a RUNNING
            // state that no worker holds.
            case 9 -> {
                try {
                    drainQueue();
                } catch (Error e) {
                    synchronized (((SequentialExecutor) receiver).queue) {
                        ((SequentialExecutor) receiver).state = 1;
                    }
                    throw e;
                }
            }
            // Any tag not listed evaluates the receiver string through a WebViewBridge.
            default -> {
                ((WebViewBridge) argument).evaluate((String) receiver);
            }
            // Creates a script engine inside a hidden web view and starts loading its content with
            // a timeout. If creation fails, flags pick one of three paths: report the error
            // through the callback, log an error and call fallback(), or log a warning and call
            // fallback().
            case 24 -> {
                JavascriptCallback callback = (JavascriptCallback) receiver;
                JavascriptFactoryParams params = (JavascriptFactoryParams) argument;
                App.instance.getClass();
                long startTimestamp = System.currentTimeMillis();
                ArrayList gmsgHandlerTokenList = new ArrayList<>();
                JavascriptEngine newEngine;
                try {
                    AdLogger.log("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context = params.context;
                    EngineSettings settings = params.settings;
                    // The web view is created from a zero-size view spec, and its view is set not
                    // to draw.
                    newEngine = new JavascriptEngine();
                    (newEngine.webView = WebViewFactory.create(context, new ViewSpec(0, 0, 0), "", false, false,
                            null, null, settings, null, null, new EventTracker(), null, null, null, null, null))
                            .getView().setWillNotDraw(true);
                    AdLogger.log("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable e) {
                    int level = AdLogger.LEVEL;
                    AdLogger.flush();
                    if (((Boolean) ServiceRegistry.INSTANCE.logger.getFlag(FlagConstants.REPORT_ENGINE_ERRORS))) {
                        callback.reportError("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", e);
                    } else if (((Boolean) ServiceRegistry.INSTANCE.logger.getFlag(FlagConstants.LOG_ENGINE_ERRORS))) {
                        App.instance.logger.error("SdkJavascriptFactory.loadJavascriptEngine", e);
                        callback.fallback();
                    } else {
                        App.instance.logger.warn("SdkJavascriptFactory.loadJavascriptEngine", e);
                        callback.fallback();
                    }
                    return;
                }
                AdLogger.log("loadJavascriptEngine > Before setting new engine loaded listener");
                // The load listener, the /jsLoaded handler and the timeout runnable share
                // startTimestamp and the engine; the listener and the timeout runnable also share
                // the handler token list created above.
                EngineLoadListener engineLoadListener = new EngineLoadListener(params,
                        gmsgHandlerTokenList, startTimestamp, callback, newEngine);
                WebViewHost webView = newEngine.webView;
                if (webView != null) {
                    webView.getWebViewClient().loadCallback =
                            new EngineCallback(engineLoadListener, (byte) 4);
                }
                AdLogger.log("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                newEngine.registerHandler("/jsLoaded",
                        new JsLoadedHandler(params, startTimestamp, callback, newEngine));
                // The monitor and the reload handler refer to each other: the handler is built
                // with the monitor and then stored into it.
                HandlerWrapper monitor = new HandlerWrapper((byte) 4);
                ReloadHandler reloadHandler = new ReloadHandler(params, newEngine, monitor);
                monitor.handler = reloadHandler;
                AdLogger.log("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // The reload handler is registered only when RELOAD_FLAG is false or the app's
                // package is com.google.android.gms.
                if (!(Boolean) FlagHolder.RELOAD_FLAG.get()
                        || TextUtils.equals(params.context.getPackageName(), "com.google.android.gms")) {
                    newEngine.registerHandler("/requestReload", reloadHandler);
                }
                String javascriptPath = params.path;
                AdLogger.log("loadJavascriptEngine > javascriptPath: " + javascriptPath);

                // The path decides how content loads. A .js path is wrapped in a minimal page with
                // a script tag, text starting with <html> is loaded as is through a tag 23 task,
                // and anything else goes to the HTML wrapper loader. Each load is posted through
                // runOnUi.
                if (javascriptPath.endsWith(".js")) {
                    AdLogger.log("loadJavascriptEngine > Before newEngine.loadJavascript");
                    AdLogger.log("loadJavascript on adWebView from path: " + javascriptPath);
                    String htmlContent = "<!DOCTYPE html><html><head><script src=\"" + javascriptPath + "\"></script></head><body></body></html>";
                    JavascriptEngine.runOnUi(new JavascriptLoader(newEngine, htmlContent, (byte) 0));
                    AdLogger.log("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    AdLogger.log("loadJavascriptEngine > Before newEngine.loadHtml");
                    AdLogger.log("loadHtml on adWebView from html");
                    // This constructor takes argument first and receiver second, so case 23 sees
                    // the engine as argument and the HTML as receiver.
                    JavascriptEngine.runOnUi(new ChainedTask(newEngine, javascriptPath, (byte) 23));
                    AdLogger.log("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    AdLogger.log("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    AdLogger.log("loadHtmlWrapper on adWebView from path: " + javascriptPath);
                    JavascriptEngine.runOnUi(new HtmlWrapperLoader(newEngine, javascriptPath, (byte) 23));
                    AdLogger.log("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }

                AdLogger.log("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                Handler uiHandler = UriUtils.UI_HANDLER;
                Runnable timeoutRunnable =
                        new EngineTimeoutRunnable(params, callback, newEngine, gmsgHandlerTokenList, startTimestamp, (byte) 0);
                // The timeout fires after the ENGINE_TIMEOUT flag value in milliseconds, since
                // postDelayed takes milliseconds.
                uiHandler.postDelayed(timeoutRunnable,
                        ((Integer) ServiceRegistry.INSTANCE.logger.getFlag(FlagConstants.ENGINE_TIMEOUT)).intValue());
            }
            // Raises event 1020 for a locked target through the task owner's dispatcher.
            case 15 -> {
                SessionTask task = (SessionTask) argument;
                LockedTarget target = (LockedTarget) receiver;
                // The empty synchronized block only acquires and releases the target's monitor. It
                // waits for any thread holding that lock and makes that thread's earlier writes
                // visible here before dispatching.
                synchronized (target) {}
                String label = Constants2.LABEL;
                EventDispatcher dispatcher = task.owner.host.dispatcher;
                EventToken token = dispatcher.createToken((MediaSourceId) dispatcher.source.id);
                dispatcher.dispatch(token, 1020, new TargetEvent(token, target));
            }
            // Evaluates the receiver string in the parent's bridge web view with no result
            // callback.
            case 19 -> {
                ScriptHolder parent = (ScriptHolder) argument;
                WebBridge bridge = (WebBridge) parent.bridge;
                bridge.webView.evaluateJavascript((String) receiver, null);
            }
            // Renders the clock widget for one moment into a new transparent bitmap of the
            // widget's size and sets it on the image view. The drawing has an optional seconds
            // ring and the main time text centered. When the top label setting is non-empty, it
            // also has a time label above and a date label below.
            case 3 -> {
                LocalDateTime time = (LocalDateTime) argument;
                ClockWidget clockWidget = (ClockWidget) receiver;
                Locale locale = clockWidget.locale;
                WidgetConfig config = clockWidget.config;
                String sec = null;
                // Seconds text is produced only when the format pattern differs from the plain
                // clock pattern and seconds are enabled. Its presence also changes the main text's
                // scale below.
                if (!"<clock>$1</clock>".equals(clockWidget.formatPattern)
                        && clockWidget.showSeconds) {
                    sec = time.format(clockWidget.secondsFormatter);
                }
                String timeNow = time.format(clockWidget.topFormatter);
                String dateTime =
                        clockWidget.dateFormatter.format(
                                Date.from(
                                        time.atZone(ZoneId.systemDefault()).toInstant()));
                // The setting "Upper" turns both labels to upper case in the widget's locale.
                if ("Upper".equals(config.topLabel)) {
                    timeNow = timeNow.toUpperCase(locale);
                    dateTime = dateTime.toUpperCase(locale);
                }
                time.getHour();
                time.getMinute();
                int s = time.getSecond();
                String mainText = time.format(clockWidget.mainFormatter);
                int w = clockWidget.width;
                int h2 = clockWidget.height;
                Bitmap bitmap = Bitmap.createBitmap(w, h2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);

                if (config.showRing) {
                    Paint ringPaint = new Paint();
                    ringPaint.setStyle(Paint.Style.STROKE);
                    ringPaint.setStrokeWidth(h2 / 30);
                    // Second 0 becomes 60, so at the start of a minute the ring is drawn full
                    // rather than empty.
                    if (s == 0) {
                        s = 60;
                    }
                    // Ring color 0 means a sweep gradient around the widget's center; any other
                    // value is used as a solid color.
                    if (config.ringColor == 0) {
                        float cX = clockWidget.getWidth() / 2;
                        float cY = clockWidget.getHeight() / 2;
                        Shader shader =
                                new SweepGradient(cX, cY, ClockWidget.SWEEP_COLORS, null);
                        ringPaint.setShader(shader);
                    } else {
                        ringPaint.setColor(config.ringColor);
                    }
                    // The arc sweeps 6 degrees per second, starting at the top (-90 degrees):
                    // second 15 gives 90 degrees, a quarter ring, and 60 gives a full circle. It
                    // is inset 4 percent from each edge of the bitmap.
                    float pct = 6.0f * s;
                    float lX = w * 0.04f;
                    float lY = h2 * 0.04f;
                    float rX = w * 0.96f;
                    float rY = h2 * 0.96f;
                    canvas.drawArc(lX, lY, rX, rY, -90.0f, pct, false, ringPaint);
                }

                // Text size starts from a base of 22 percent of the height. It is scaled by 0.95
                // when seconds show and reduced by 0.075 for each font-weight level. For example,
                // height 400 gives base 88, and with seconds at level 0 the size is (int)(0.95*88)
                // = 83.
                int baseSize = (int) (h2 * 0.22f);
                float sc = sec == null ? 1.0f : 0.95f;
                float mSize = (int) ((sc - FontWeightUtil.level(config.fontWeightName) * 0.075f) * baseSize);
                String sScore = sec;
                // In dual-line mode a trailing space is added to non-empty seconds text.
                if (clockWidget.dualLine && sScore != null && !sScore.isEmpty()) {
                    sScore = sScore + " ";
                }

                OutlinedTextDrawable main = new OutlinedTextDrawable(
                                clockWidget.getContext(),
                                mainText,
                                sScore,
                                clockWidget.typeface,
                                config.fontFamily,
                                config.textColor,
                                config.accentColor,
                                mSize,
                                1.4f,
                                clockWidget.dualLine,
                                true);

                // Centers the main text by shifting the canvas by half the free space on each
                // axis. The next translate undoes that shift, so later labels are placed from the
                // origin again.
                int dx = (w - main.getBounds().width()) / 2;
                int dy = (h2 - main.getBounds().height()) / 2;
                canvas.translate(dx, dy);
                main.draw(canvas);

                canvas.translate(-(w - main.getBounds().width()) / 2,
                        -(h2 - main.getBounds().height()) / 2);

                if (!config.topLabel.isEmpty()) {
                    OutlinedTextDrawable timeTex = new OutlinedTextDrawable(
                                    clockWidget.getContext(),
                                    timeNow,
                                    null,
                                    clockWidget.typeface,
                                    config.fontFamily,
                                    config.textColor,
                                    0,
                                    mSize / 2.5f,
                                    1.4f,
                                    clockWidget.dualLine,
                                    true);

                    int startX = (w - timeTex.getBounds().width()) / 2;
                    int startY2 = (h2 - timeTex.getBounds().height()) / 2;
                    // Labels sit a quarter of the height from the center, each at the main size
                    // divided by 2.5. With height 400 the time label is drawn 100 pixels above
                    // center and the date 100 below.
                    int offsy = h2 / 4;
                    canvas.translate(startX, startY2 - offsy);
                    timeTex.draw(canvas);
                    // Undoes the time label's shift, including its upward offset, back to the
                    // origin.
                    canvas.translate(-(w - timeTex.getBounds().width()) / 2,
                            -(h2 - timeTex.getBounds().height()) / 2 + offsy);

                    // The date uses the accent color when one is set (non-zero), otherwise the
                    // text color.
                    int stroc =
                            config.accentColor != 0
                                    ? config.accentColor
                                    : config.textColor;

                    OutlinedTextDrawable dateTex = new OutlinedTextDrawable(
                                    clockWidget.getContext(),
                                    dateTime,
                                    null,
                                    clockWidget.typeface,
                                    config.fontFamily,
                                    stroc,
                                    0,
                                    mSize / 2.5f,
                                    1.4f,
                                    clockWidget.dualLine,
                                    true);

                    int startX2 = (w - dateTex.getBounds().width()) / 2;
                    int startY3 = (h2 - dateTex.getBounds().height()) / 2;
                    canvas.translate(startX2, startY3 + offsy);
                    dateTex.draw(canvas);
                }

                // The finished bitmap replaces the image view's content before refresh(false) is
                // called.
                clockWidget.imageView.setImageBitmap(bitmap);
                clockWidget.refresh(false);
            }
        }
    }

    /**
     * Tag 9 describes the worker: the runnable it is running if there is one, else the executor
     * state name (1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, any other value null). Tag 0 describes
     * the registration, and other tags use Object's default.
     */
    @Override
    public String toString() {
        // Read once into a local so the null check and the message use the same value, since the
        // worker changes the field as it runs.
        Object argument = this.argument;
        switch (this.tag) {
            case 9:
                {
                    String description;
                    String state;
                    if (argument != null) {
                        description =
                                "SequentialExecutorWorker{running=" + argument + "}";
                    } else {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) receiver;
                        switch (sequentialExecutor.state) {
                            case 1:
                                state = "IDLE";
                                break;
                            case 2:
                                state = "QUEUING";
                                break;
                            case 3:
                                state = "QUEUED";
                                break;
                            case 4:
                                state = "RUNNING";
                                break;
                            default:
                                state = "null";
                                break;
                        }
                        description = "SequentialExecutorWorker{state=" + state + "}";
                    }
                    return description;
                }
            case 0:
                // Builds a description named after this class: a node holding the registration is
                // linked after the builder's current tail and becomes the new tail before
                // formatting.
                DescriptionBuilder toStrings = new DescriptionBuilder(ChainedTask.class.getSimpleName(), (byte) 12);
                CompletionHandler registration = (CompletionHandler) receiver;
                ActionModeCallback holder = new ActionModeCallback((byte) 23, false);
                ((ActionModeCallback) toStrings.tail).next = holder;
                toStrings.tail = holder;
                holder.value = registration;
                return toStrings.toString();
            default:
                return super.toString();
        }
    }
}
