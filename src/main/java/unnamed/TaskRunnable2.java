/*
 * A Runnable whose kind byte selects one of twelve actions, cases 0 to 10 plus default, on a
 * target object, with arg as the integer input. Actions include delivering callback results,
 * showing a message, fetching a config with bounded retries, sending a ping, forwarding visibility
 * changes, and dispatching player events. Only case 5 reschedules itself, by submitting a new
 * instance with an incremented arg.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

import java.util.HashMap;
import java.util.concurrent.Future;

public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;
    /**
     * Not final: the SettingsFragment constructor leaves it at 0, and case 3 reads it as a string
     * resource id.
     */
    public int arg;

    /**
     * Kind 0 always reports result -1 with code 4 to the entry's callback.
     */
    public TaskRunnable2(ConnectionEntry connectionEntry) {
        this.kind = (byte) 0;
        this.target = connectionEntry;
        this.arg = -1;
    }

    public TaskRunnable2(SettingsFragment settingsFragment) {
        this.kind = (byte) 3;
        this.target = settingsFragment;
    }

    public TaskRunnable2(Object obj, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.arg = i;
    }

    /**
     * The boolean parameter is not used.
     */
    public TaskRunnable2(PlayerSession playerSession, int i, boolean z) {
        this.kind = (byte) 10;
        this.target = playerSession;
        this.arg = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ConnectionEntry) this.target).callback.onResult(this.arg, 4);
                break;
            case 1:
                Object obj = this.target;
                int i = this.arg;
                BillingConnection threadUtils = (BillingConnection) ((ContentInfoWrapper) obj).delegate;
                // When no delegate is set, the run does nothing.
                if (threadUtils != null) {
                    threadUtils.dispatch(i);
                    break;
                }
                break;
            case 2:
                ((ScrollHost) this.target).list.scrollTo(this.arg);
                break;
            case 3:
                HashMap map = SettingsFragment.SOURCE_ICONS;
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                BaseActivity baseActivity = (BaseActivity) settingsFragment.getActivity();
                if (baseActivity != null) {
                    int resId = this.arg;
                    // Above API 31 a long Toast is shown; otherwise IconToast shows the same
                    // string with the launcher icon.
                    if (Build.VERSION.SDK_INT > 31) {
                        Toast.makeText(baseActivity, resId, 1).show();
                    } else {
                        IconToast.makeText(settingsFragment.getContext(), settingsFragment.getString(resId), 4, R.drawable.ic_launcher).show();
                    }
                }
                // Runs whether or not the activity was available, so the pending message runnable
                // is always removed.
                settingsFragment.handler.removeCallbacks(settingsFragment.messageRunnable);
                break;
            case 4:
                ((StateNotifier) this.target).notifyState(this.arg);
                break;
            case 5:
                int i2 = this.arg;
                ConfigFetcher configFetcher = (ConfigFetcher) this.target;
                // arg is both the attempt number and the delay in seconds; the sleep is skipped
                // for 0, and an interrupt just ends the wait early.
                if (i2 > 0) {
                    try {
                        Thread.sleep(i2 * 1000);
                    } catch (InterruptedException unused) {
                    }
                }
                FetchedConfig fetchedConfig;
                try {
                    Context context = configFetcher.context;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    fetchedConfig = ConfigRequests.fetch(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                } catch (Throwable unused2) {
                    fetchedConfig = null;
                }
                ConfigFetcher fetcher = (ConfigFetcher) this.target;
                // The result is stored even when it is null.
                fetcher.config = fetchedConfig;
                int i3 = this.arg;
                // Retry while the fetched config is missing or incomplete
                if (i3 < 4 && (fetchedConfig == null || !fetchedConfig.hasHash() || fetchedConfig.getHash().equals("0000000000000000000000000000000000000000000000000000000000000000") || !fetchedConfig.hasDetails() || !fetchedConfig.getDetails().hasTimestamp() || fetchedConfig.getDetails().getTimestamp() == -2L)) {
                    int next = i3 + 1;
                    // Retries are submitted only when retryEnabled is set.
                    if (fetcher.retryEnabled) {
                        Future futureSubmit = fetcher.executor.submit(new TaskRunnable2(fetcher, next, (byte) 5));
                        if (next == 0) {
                            fetcher.pendingAttempt = futureSubmit;
                        }
                    }
                }
                break;
            case 6:
                Object obj2 = this.target;
                int i4 = this.arg;
                PingReporter pingReporter = ((ServiceConnectionHandler) obj2).pingReporter;
                // Without a reporter, no ping is sent; otherwise the ping records the navigation
                // count from arg.
                if (pingReporter != null) {
                    Ping ping = pingReporter.newPing();
                    ping.put("action", "cct_nav");
                    ping.put("cct_navs", String.valueOf(i4));
                    ping.submit();
                }
                break;
            case 7:
                Object obj3 = this.target;
                int i5 = this.arg;
                PlaybackListener playbackListener = ((MediaPlayerAdapter) obj3).listener;
                // Cases 7 and 8 forward arg as the visibility value, and only when a listener is
                // set.
                if (playbackListener != null) {
                    playbackListener.onWindowVisibilityChanged(i5);
                }
                break;
            case 8:
                Object obj4 = this.target;
                int i6 = this.arg;
                PlaybackListener playbackListener2 = ((ExoPlayerAdapter) obj4).listener;
                if (playbackListener2 != null) {
                    playbackListener2.onWindowVisibilityChanged(i6);
                }
                break;
            case 9:
                ((AttemptRunner) this.target).runAttempt(this.arg + 1);
                break;
            case 10:
                PlayerSession playerSession = (PlayerSession) this.target;
                int i7 = this.arg;
                byte mode = ((RendererState) playerSession.renderers[i7].state).mode;
                EventDispatcher eventDispatcher = playerSession.eventDispatcher;
                // Sends event 1033 stamped with a new event time.
                eventDispatcher.sendEvent(eventDispatcher.createEventTime(), 1033, new KindEvent((byte) 10));
                break;
            default:
                Object obj5 = this.target;
                int i8 = this.arg;
                String str = Constants2.TAG;
                SessionWrapper session = ((ConnectionHandler) obj5).session;
                ValueEvent valueEvent = new ValueEvent(i8);
                QueuedDispatcher dispatcher = session.player.dispatcher;
                LooperHandler appHandler = (LooperHandler) dispatcher.appHandler;
                // Must run on the app handler's looper thread; checkState enforces this.
                Preconditions2.checkState(Looper.myLooper() == appHandler.handler.getLooper());
                dispatcher.pendingCount++;
                ReceiverDispatchTask receiverDispatchTask = new ReceiverDispatchTask(dispatcher, valueEvent, (byte) 1);
                LooperHandler playbackHandler = (LooperHandler) dispatcher.playbackHandler;
                // The task is posted only while the playback thread is alive, but pendingCount was
                // already incremented and setValue still runs either way.
                if (playbackHandler.handler.getLooper().getThread().isAlive()) {
                    playbackHandler.post(receiverDispatchTask);
                }
                Integer lastValue = (Integer) dispatcher.lastValue;
                dispatcher.setValue(i8);
                break;
        }
    }
}
