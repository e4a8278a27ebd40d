/*
 * Holds a byte tag that picks its behaviour, so one class serves as both a value supplier and a
 * value consumer. getValue switches on the tag to read one typed setting from FlagKeys or
 * Defaults. onValue casts its argument to a type chosen by the tag and calls one method on it. Tag
 * 11 runs a banner refresh. The default path forwards an event through a controller's session
 * callbacks. createListeners builds either one listener or none, depending on a flag, and does not
 * use the tag.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ActionKind implements ValueProvider, ValueCallback2 {
    public static final ActionKind BATCH_INTERVAL = new ActionKind((byte) 1);
    public static final ActionKind SYNC_INTERVAL = new ActionKind((byte) 2);
    public static final ActionKind INVOKE_HOOK = new ActionKind((byte) 3);
    public static final ActionKind NOTIFY_OPENED = new ActionKind((byte) 4);
    public static final ActionKind NOTIFY_CLOSED = new ActionKind((byte) 5);
    public static final ActionKind HANDLE = new ActionKind((byte) 6);
    public static final ActionKind NOTIFY_STARTED = new ActionKind((byte) 7);
    public static final ActionKind NOTIFY_STOPPED = new ActionKind((byte) 8);
    public static final ActionKind NOTIFY_RESUMED = new ActionKind((byte) 9);
    public static final ActionKind TRACK = new ActionKind((byte) 10);
    public static final ActionKind REFRESH_BANNER = new ActionKind((byte) 11);
    public static final ActionKind CACHE_LIFETIME = new ActionKind((byte) 12);
    public static final ActionKind NOTIFY_STATE_CHANGED = new ActionKind((byte) 13);
    public static final ActionKind REGION = new ActionKind((byte) 14);
    public static final ActionKind NOTIFY_CLOSE = new ActionKind((byte) 15);
    public static final ActionKind BIND = new ActionKind((byte) 16);
    public static final ActionKind ENDPOINT_PATH = new ActionKind((byte) 17);
    public static final ActionKind FINISH = new ActionKind((byte) 18);
    public static final ActionKind RELEASE = new ActionKind((byte) 19);
    public static final ActionKind START = new ActionKind((byte) 20);
    public static final ActionKind NOTIFY_CALLBACKS = new ActionKind((byte) 21);
    public static final ActionKind SAMPLE_RATE = new ActionKind((byte) 22);
    public static final ActionKind MAX_BATCH_SIZE = new ActionKind((byte) 23);
    public static final ActionKind SESSION_TIMEOUT = new ActionKind((byte) 24);
    public static final ActionKind MAX_RETRIES = new ActionKind((byte) 25);
    public static final ActionKind MAX_QUEUE_SIZE = new ActionKind((byte) 26);
    public static final ActionKind CONFIG_VERSION = new ActionKind((byte) 28);
    public static final ActionKind DEFAULT_SCOPE = new ActionKind((byte) 29);
    /**
     * Set once by a constructor and never changed. getValue and onValue each switch on it, and any
     * tag without its own case falls into that method's default branch.
     */
    public final byte kind;

    public ActionKind(byte kind) {
        this.kind = kind;
    }

    /**
     * Tag 0 has no case of its own. getValue therefore returns the defaultScope string, and
     * onValue takes the default Controller path.
     */
    public ActionKind() {
        kind = 0;
        // Builds a log prefix whose result is not used.
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ")
                .concat("PhoneskyVerificationUtils");
    }

    /**
     * Returns an unmodifiable one-element set when the flag is true, or the shared empty set
     * otherwise. The flag value is unboxed from Boolean, so a null value throws
     * NullPointerException.
     */
    public static final Set createListeners(EventSource source, Callback3 callback) {
        if ((Boolean) AdFlags.listenersEnabled.value()) {
            return Collections.singleton(new AdEventListener(source, callback));
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public Object getValue() {
        // Each case reads Keys.all and calls a provider's get() before reading its flag, and
        // discards both results. Tags 14 and 22 go through Options and Defaults; the other cases
        // go through ConfigStore and FlagKeys. Tag 29 and every tag not listed here, such as 3 or
        // 0, return defaultScope.
        switch (kind) {
            case 1:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (Long) FlagKeys.batchInterval.getValue();
                }
            case 2:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (Long) FlagKeys.syncInterval.getValue();
                }
            case 12:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (Long) FlagKeys.cacheLifetime.getValue();
                }
            case 14:
                {
                    List keys = Keys.all;
                    Options.provider.get();
                    return (String) Defaults.region.getValue();
                }
            case 17:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (String) FlagKeys.endpointPath.getValue();
                }
            case 22:
                {
                    List keys = Keys.all;
                    Options.provider.get();
                    return (Double) Defaults.sampleRate.getValue();
                }
            case 23:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    // The Long is narrowed with an int cast, which keeps only the low 32 bits. For
                    // example, 4294967297L becomes 1. The same holds for tags 25 and 26.
                    return (int) ((Long) FlagKeys.maxBatchSize.getValue()).longValue();
                }
            case 24:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (Long) FlagKeys.sessionTimeout.getValue();
                }
            case 25:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (int) ((Long) FlagKeys.maxRetries.getValue()).longValue();
                }
            case 26:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (int) ((Long) FlagKeys.maxQueueSize.getValue()).longValue();
                }
            case 28:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (String) FlagKeys.configVersion.getValue();
                }
            default:
                {
                    List keys = Keys.all;
                    ConfigStore.provider.get();
                    return (String) FlagKeys.defaultScope.getValue();
                }
        }
    }

    /**
     * Level 5 is Log.WARN.
     */
    public void logWarning(String message) {
        // Only the loggability check remains; the message is not written.
        Log.isLoggable("PlayCore", 5);
    }

    @Override
    public void onValue(Object value) {
        // Tags 3 to 20, other than 12, 14 and 17, each cast the value to one interface and call
        // one method on it. A value of the wrong type throws ClassCastException. Every other tag,
        // 21 included, uses the default branch.
        switch (this.kind) {
            case 3:
                ((Hook) value).invoke();
                break;
            case 4:
                ((Listener) value).onOpened();
                break;
            case 5:
                ((Listener) value).onClosed();
                break;
            case 6:
                ((Handler2) value).handle();
                break;
            case 7:
                ((PhaseListener) value).onStarted();
                break;
            case 8:
                ((PhaseListener) value).onStopped();
                break;
            case 9:
                ((PhaseListener) value).onResumed();
                break;
            case 10:
                ((Tracker) value).track();
                break;
            case 11:
                {
                    BannerAd banner = (BannerAd) value;
                    // The whole refresh runs under the banner's monitor. The inner block on the
                    // same banner re-enters that monitor, because Java monitors are reentrant.
                    synchronized (banner) {
                        if (banner.config.shouldRefresh()) {
                            RefreshState state = banner.refreshState;
                            AdUnit adUnit = state.adUnit;
                            Ad fallbackAd = banner.fallbackAd;
                            // The fallback ad replaces the state's ad unit only when it exists and
                            // useFallback is set. The new unit is then built from that one ad id
                            // alone.
                            if (fallbackAd != null && state.useFallback) {
                                adUnit = BaseConfig.createAdUnit(banner.context, Collections.singletonList(fallbackAd.id));
                            }

                            synchronized (banner) {
                                // Stores the chosen unit, then resets useFallback from
                                // options.fallbackEnabled, so the next refresh decides again.
                                RefreshState current = banner.refreshState;
                                current.adUnit = adUnit;
                                current.useFallback = banner.options.fallbackEnabled;
                            }

                            // refreshing is true only while loadAd runs. A RemoteException is
                            // caught and logged, so it still reaches the reset below.
                            state.refreshing = true;

                            try {
                                banner.loadAd(state.params);
                            } catch (RemoteException e) {
                                AdLogger.warn("Failed to refresh the banner ad.");
                            }

                            banner.refreshState.refreshing = false;
                        } else {
                            // With no refresh due, the listener receives the counter's current
                            // count. The count is read under the counter's lock, and the call is
                            // made outside that lock but still inside the banner's lock.
                            AdConfig config = banner.config;
                            RefreshCounter counter = config.counter;
                            RefreshListener listener = config.listener;
                            int count;
                            synchronized (counter) {
                                count = counter.count;
                            }
                            listener.onRefresh(count);
                        }
                    }
                    break;
                }
            case 13:
                ((StateListener) value).onStateChanged();
                break;
            case 15:
                ((Closer) value).onClose();
                break;
            case 16:
                ((Binder2) value).bind();
                break;
            case 18:
                ((Finisher) value).finish();
                break;
            case 19:
                ((Releaser) value).release();
                break;
            case 20:
                ((Controller) value).start();
                break;
            default:
                // A null source skips notification. So does a RemoteException from getCallbacks,
                // which leaves callbacks null. A RemoteException from notifyEvent is reported at
                // level 5 instead of being thrown.
                SessionCallbacks source = ((Controller) value).session.getSessionCallbacks();
                Callbacks callbacks = null;
                if (source != null) {
                    try {
                        callbacks = source.getCallbacks();
                    } catch (RemoteException e) {
                        // Leaves callbacks unset.
                    }
                }

                if (callbacks != null) {
                    try {
                        callbacks.notifyEvent();
                    } catch (RemoteException e) {
                        int level = AdLogger.level;
                        AdLogger.report(5);
                    }
                }
        }
    }
}
