/*
 * Implements several callback interfaces in one class and picks its behaviour from the byte type
 * fixed at construction. onValue switches on type to start or stop a StateObserver, to post an
 * EventCallback to a session host's handler, or to mark the current session event invalidated.
 * accept sends a synchronous binder transaction to the app-set service, with a reply binder that
 * wraps the given Dispatcher. getCookieManager returns the WebView CookieManager except under uid
 * 0 or 1000. The ClassProvider methods report that no class is supported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

public class ActionDispatcher implements ResultCallback, ClassProvider,
        ConsumerTask {
    /**
     * Selects the branch taken in onValue. The convenience constructors fix it at 2, 1 or 0, and
     * the static instances use 19, 20 and 21.
     */
    public final byte type;

    public ActionDispatcher(byte i) {
        type = i;
    }

    /**
     * Ignores its argument and selects type 2, which no case in onValue names, so onValue takes
     * its default branch.
     */
    public ActionDispatcher(DispatchConfig dummy) {
        this((byte) 2);
    }

    /**
     * Ignores both arguments and selects type 1, so onValue calls onStop.
     */
    public ActionDispatcher(MediaItem dummy, int i) {
        this((byte) 1);
    }

    /**
     * Ignores its argument and selects type 0, so onValue calls onStart.
     */
    public ActionDispatcher(int i) {
        this((byte) 0);
    }

    /**
     * Returns null for uid 0 and uid 1000 without touching CookieManager. Otherwise a Throwable
     * from getInstance is logged, reported under a fixed key and turned into a null result, so
     * callers must handle null.
     */
    public static CookieManager getCookieManager() {
        final App application = App.instance;

        final UriUtils utils = application.uriUtils;

        final int myUid = android.os.Process.myUid();
        CookieManager instance = null;
        if (myUid != 0) {
            if (myUid != 1000) {
                try {
                    instance = CookieManager.getInstance();
                } catch (final Throwable key) {
                    final int logType = AdLogger.logLevel;
                    AdLogger.onError();
                    application.crashReporter.report("ApiLevelUtil.getCookieManager", key);
                    instance = null;
                }
            }
        }
        return instance;
    }

    /**
     * Writes the request parcel in a fixed order: interface token, an int 1, an object opened and
     * closed with nothing written between, then the callback binder. It sends transaction code 1
     * with flags 0 and waits for the reply; readException rethrows a remote failure. The finally
     * block recycles both parcels even when transact throws, and any Throwable, checked included,
     * leaves through rethrow.
     */
    @Override
    public void accept(final Object client, final Object result) {
        try {
            final AppSetServiceProxy service = (AppSetServiceProxy) ((AppSetClient) client).getService();
            final AppSetCallbackBinder callback = new AppSetCallbackBinder((Dispatcher) result);
            final Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            final int version = ParcelCompat.version;
            parcel.writeInt(1);
            final int header = ParcelWriter.beginObject(parcel, 20293);
            ParcelWriter.finishObject(parcel, header);
            parcel.writeStrongBinder(callback);
            final Parcel obtain = Parcel.obtain();
            try
            {
                service.remote.transact(1, parcel, obtain, 0);
                obtain.readException();
            }
            finally
            {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shared dispatchers for types 19, 20 and 21. Type 21 matches no case, so it takes the default
     * branch of onValue.
     */
    public static final ActionDispatcher FIRST_INSTANCE;
    public static final ActionDispatcher SECOND_INSTANCE;
    public static final ActionDispatcher THIRD_INSTANCE;

    static {
        FIRST_INSTANCE = new ActionDispatcher((byte) 19);
        SECOND_INSTANCE = new ActionDispatcher((byte) 20);
        THIRD_INSTANCE = new ActionDispatcher((byte)21);
    }

    public void onAttachActivity(Activity dummy) {
    }

    @Override
    public boolean supportsType(Class dummy) {
        return false;
    }

    @Override
    public ProvidedInstance createForClass(Class dummy) {
        throw new IllegalStateException("This should never be called.");
    }

    public int getAudioMode(AudioManager dummy) {
        return 0;
    }

    public int getNetworkType2(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        return telephonyManager.getNetworkType();
    }

    /**
     * The runtime class of value must match the branch that type selects, or the cast throws
     * ClassCastException. Types 4 to 6 and 8 to 16 do nothing.
     */
    @Override
    public void onValue(final Object value) {
        switch (type) {
            case 0: {
                final StateObserver observer = (StateObserver) value;
                final int revision = StateConstants.revision;
                observer.onStart();
                break;
            }
            case 1: {
                final StateObserver observer = (StateObserver) value;
                final int revision = StateConstants.revision;
                observer.onStop();
                break;
            }
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16: {
                break;
            }
            // Posts a DispatchRunnable carrying a new EventCallback to the host's handler. Nothing
            // is posted when the session has no callback or the handler is null.
            case 19: {
                final BoundCallback callback = ((SessionEvent) value).session.callback;
                if (callback != null) {
                    final EventCallback event = new EventCallback((byte) 19);
                    final SessionHost host = (SessionHost) callback.target;
                    final ConnectionHandler connectionHandler = host.connectionHandler;
                    final Handler handler = connectionHandler.handler;
                    if (handler != null) {
                        handler.post(new DispatchRunnable(connectionHandler, event, (byte) 1));
                    }
                    break;
                }
                break;
            }
            case 20: {
                final SessionEvent sessionEvent = (SessionEvent) value;
                final Session session = sessionEvent.session;
                // Only the session's current event, while the session is active, sets invalidated;
                // an older event is ignored.
                if (sessionEvent == session.currentEvent && session.active) {
                    session.invalidated = true;
                    break;
                }
                break;
            }
            default: {
                final BoundCallback pending = ((SessionUpdate) value).session.callback;
                if (pending != null) {
                    // Takes the host's lock and releases it at once, so this call waits until any
                    // thread that holds that lock lets go of it.
                    synchronized (((SessionHost) pending.target).lock) {
                        break;
                    }
                }
                break;
            }
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape unchanged. The RuntimeException return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
