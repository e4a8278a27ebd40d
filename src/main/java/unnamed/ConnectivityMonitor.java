/*
 * Holds one of several unrelated roles in a single class: each constructor sets the kind byte and
 * decides what the delegate, target and paused fields hold. Most methods cast those fields to the
 * types of one role, so a method only works on an instance built by the matching constructor;
 * calling it on another role fails with a ClassCastException. For example, splitToList and
 * copyWith need the kind-8 splitter setup, notifyUris and reportInternalError need the kind-9
 * binder setup, and registerNetworkCallback needs the default-kind setup. getInstance lazily
 * creates one shared default-kind instance from the application context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectivityMonitor implements ClassProvider, NetworkListener, SuppliedValueSource, LifecycleAware {
    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully
     * constructed instance.
     */
    public static volatile ConnectivityMonitor instance;
    // selects which role this instance plays
    public byte kind;
    /**
     * Type depends on kind, for example a ContextSupplier for kind 5, a weak-keyed set for kind 2,
     * a SpanSink for the default kind and a ClientHolder for kind 4; replaceDelegate,
     * releaseResource and accept may change or clear it after construction.
     */
    public Object delegate;
    /**
     * Fixed at construction; kind 4 uses a private Object here purely as the lock for
     * releaseResource.
     */
    public final Object target;
    /**
     * Meaning depends on role: a once-only flag in reportError, a registered flag in
     * registerNetworkCallback, and a waiting flag that onCallbackFired clears for kind 5.
     */
    public boolean paused;

    @Override
    public synchronized ContextSupplier getDelegate() {
        return (ContextSupplier) delegate;
    }

    public ConnectivityMonitor(Splitter target, boolean paused, Filter filter) {
        kind = 8;
        this.target = target;
        this.paused = paused;
        this.delegate = filter;
    }

    /**
     * Kind 5 starts paused, so accept passes true to the action until onCallbackFired has run.
     */
    public ConnectivityMonitor(FusedLocationClient client, ContextSupplier supplier) {
        kind = 5;
        this.target = client;
        paused = true;
        this.delegate = supplier;
    }

    public ConnectivityMonitor(ReportConfig target, StubInterface delegate, boolean paused) {
        kind = 9;
        this.delegate = delegate;
        this.paused = paused;
        this.target = target;
    }

    /**
     * Value, paused flag and target are all read before source.reset(), so this instance captures
     * the source's state as it stood before the reset.
     */
    public ConnectivityMonitor(StateSource source) {
        kind = 3;
        delegate = source.getValue();
        paused = source.isPaused();
        target = source.getTarget();
        source.reset();
    }

    /**
     * paused starts false so that the first reportError call goes through.
     */
    public ConnectivityMonitor(ConfigCode code, ConfigData data, ResultCallbackSource source) {
        this.kind = 7;
        this.delegate = data;
        this.target = source;
        paused = false;
    }

    /**
     * Runs the kind-8 constructor with no filter (NoneMatcher.NONE) and paused false; assigning
     * kind again leaves it at 8.
     */
    public ConnectivityMonitor(Splitter splitter) {
        this(splitter, false, NoneMatcher.NONE);
        kind = 8;
    }

    /**
     * The delegate set is backed by a WeakHashMap, so requests held only there can be collected;
     * target keeps strong references. removeRequest and toString read both.
     */
    public ConnectivityMonitor() {
        kind = 2;
        delegate = Collections.newSetFromMap(new WeakHashMap<>());
        target = new HashSet<>();
    }

    public ConnectivityMonitor(ReportData data, String name, boolean paused) {
        kind = 6;
        this.delegate = data;
        this.target = name;
        this.paused = paused;
    }

    /**
     * Kind 1 keeps a list plus the application context for buildConnectionState, and kind 4 only
     * needs the lock object. Any other kind, including the 0 used by getInstance, gets an empty
     * target set and a SpanSink whose listener holds this instance before construction finishes.
     */
    public ConnectivityMonitor(Context context, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                delegate = new ArrayList<>();
                paused = false;
                target = context.getApplicationContext();
                return;
            case 4:
                target = new Object();
                return;
            default:
                target = new HashSet<>();
                ConnectionFactory factory = new ConnectionFactory(context, (byte) 3);
                ContextSupplier supplier = new ContextSupplier(factory);
                ReportListener listener = new ReportListener(this);
                delegate = new SpanSink(supplier, listener);
                return;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from both creating one.
     */
    public static ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor(context.getApplicationContext(), (byte) 0);
                }
            }
        }
        return instance;
    }

    public static ConnectivityMonitor fromSource(Source source) {
        return new ConnectivityMonitor(new EventCallback(source, (byte) 13));
    }

    /**
     * Sends the text "Internal error: " plus the message through the binder proxy with transaction
     * code 2. A RemoteException is only logged, never rethrown.
     */
    @Override
    public void reportInternalError(Throwable error) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            StubInterface stub = (StubInterface) this.delegate;
            String message = error.getMessage();
            // The 16 is the length of the "Internal error: " prefix; String.valueOf turns a null
            // message into "null", so a message "boom" gives a capacity of 4 + 16 = 20.
            int length = String.valueOf(message).length() + 16;
            String text = new StringBuilder(length).append("Internal error: ").append(message).toString();
            BinderProxyBase proxy = (StubProxy) stub;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeString(text);
            proxy.transact(parcel, 2);
            return;
        } catch (RemoteException remoteException) {
            int code = AdLogger.errorCode;
            AdLogger.logError();
            return;
        }
    }

    /**
     * Builds a UrlTask for the stored name, sized from the report data's dimensions.
     */
    @Override
    public Task createRequest() {
        ReportData data = (ReportData) delegate;
        String name = (String) target;
        boolean paused = this.paused;
        ServiceTask task = new ServiceTask((byte) 26);
        ReportData attached;
        // The report data is attached only when paused is true; with paused false, attached stays
        // null and the request carries only the name and size.
        if (true != paused) {
            attached = null;
        } else {
            attached = data;
        }
        Dimensions dimensions = data.dimensions;
        int width = dimensions.width;
        int height = dimensions.height;
        TaskBase request = new UrlTask(name, width, height, true, task);
        if (attached != null) {
            request.attach(attached);
        }
        return request;
    }

    /**
     * Takes the pending listener and clears it inside one locked block, so when calls race only
     * one of them gets the holder. The other completes its dispatcher with FALSE instead of
     * running the action.
     */
    @Override
    public void accept(Object o, Object o1) {
        Action action = (Action) o;
        Dispatcher dispatcher = (Dispatcher) o1;
        ListenerHolder2 holder;
        boolean wasPaused;
        synchronized (this) {
            holder = (ListenerHolder2) ((ContextSupplier) delegate).listener;
            wasPaused = this.paused;
            ((ContextSupplier) delegate).listener = null;
        }
        if (holder == null) {
            dispatcher.complete(Boolean.FALSE);
            return;
        }
        // The action runs outside the lock with the paused value read together with the listener.
        action.run(holder, wasPaused, dispatcher);
    }

    /**
     * Reports connected whenever DeviceInfo.isDebug() is true; otherwise only when the list
     * contains the key formatted from the stored context.
     */
    public ConnectionState buildConnectionState() {
        boolean connected = DeviceInfo.isDebug() || ((ArrayList) delegate).contains(NumberFormatter.formatKey((Context) target));
        return new ConnectionState(connected, this);
    }

    /**
     * The old supplier's listener is cleared before the swap, so it can no longer be reached
     * through the old supplier. Passing the current supplier again does nothing.
     */
    @Override
    public synchronized void replaceDelegate(ContextSupplier supplier) {
        ContextSupplier current = (ContextSupplier) this.delegate;
        if (current != supplier) {
            current.listener = null;
            this.delegate = supplier;
        }
    }

    /**
     * A null request counts as removed. Both sets are always tried, because the target removal is
     * evaluated first in the condition. The request is cleared only if either set held it, so
     * removing the same request twice clears it once and then returns false.
     */
    public boolean removeRequest(RequestEntry request) {
        boolean found = true;
        if (request == null) {
            return true;
        }
        boolean removed = ((Set) delegate).remove(request);
        if (!((HashSet) target).remove(request) && !removed) {
            found = false;
        }
        if (found) {
            request.clear();
        }
        return found;
    }

    /**
     * Clears paused and reads the listener under the lock, then dispatches outside it with code
     * 2441; nothing is dispatched if accept or replaceDelegate already took or cleared the
     * listener.
     */
    @Override
    public void onCallbackFired() {
        ListenerHolder2 holder;
        synchronized (this) {
            this.paused = false;
            holder = (ListenerHolder2) ((ContextSupplier) delegate).listener;
        }
        if (holder != null) {
            ((FusedLocationClient) target).dispatch(holder, 2441);
        }
    }

    /**
     * Registers only when not already registered and at least one entry is tracked in the target
     * set.
     */
    public void registerNetworkCallback() {
        if (!paused && !((HashSet) this.target).isEmpty()) {
            SpanSink sink = (SpanSink) this.delegate;
            ContextSupplier supplier = (ContextSupplier) sink.supplier;
            Network activeNetwork = ((ConnectivityManager) supplier.get()).getActiveNetwork();
            boolean registered = false;
            // Seeds the sink's connected flag from whether an active network exists at the moment
            // of registering.
            sink.connected = activeNetwork != null;
            try {
                ((ConnectivityManager) supplier.get()).registerDefaultNetworkCallback((NetworkCallbackHandler) sink.callback);
                registered = true;
            } catch (RuntimeException exception) {
                Log.isLoggable("ConnectivityMonitor", 5);
            }
            // paused becomes true only after a successful registration, so a RuntimeException from
            // registering leaves it false and a later call retries.
            paused = registered;
        }
    }

    /**
     * Closes the client at most once: the delegate is nulled under the target lock, so a second or
     * concurrent call finds null and does nothing.
     */
    public void releaseResource() {
        synchronized (target) {
            ConnectionClient client = (ClientHolder) this.delegate;
            if (client != null) {
                client.close();
                this.delegate = null;
                Binder.flushPendingCommands();
                return;
            }
        }
    }

    /**
     * Once-only: the first call sets paused and dispatches; every later call returns at once.
     */
    public synchronized void reportError(int code) {
        if (paused) {
            return;
        }
        paused = true;
        String message = ConfigCode.format(code, ((ConfigData) delegate).message);
        dispatchError(new Callback(code, message, "undefined", null, null));
    }

    /**
     * getClass() makes a null filter throw NullPointerException; the copy keeps this instance's
     * splitter and paused flag with the new filter.
     */
    public ConnectivityMonitor copyWith(Filter filter) {
        filter.getClass();
        Splitter splitter = (Splitter) this.target;
        boolean paused = this.paused;
        return new ConnectivityMonitor(splitter, paused, filter);
    }

    public synchronized void dispatchError(Callback callback) {
        FlagKey flag = FlagConstants.TYPE_FLAG;
        // The result type is 3 when the registered TYPE_FLAG is true, otherwise 1.
        int type = true == ((Boolean) ServiceRegistry.INSTANCE.logger.get(flag)).booleanValue() ? 3 : 1;
        ResultEvent result = new ResultEvent(type, callback);
        ((ResultCallbackSource) target).setResult(result);
    }

    /**
     * getClass() rejects a null sequence; the parts are copied into a list that callers cannot
     * modify.
     */
    public List splitToList(CharSequence sequence) {
        sequence.getClass();
        Iterator iterator = ((Splitter) target).split(this, sequence);
        ArrayList list = new ArrayList<>();
        while (true) {
            StringSplitIterator stringIterator = (StringSplitIterator) iterator;
            if (!stringIterator.hasNext()) {
                return Collections.unmodifiableList(list);
            }
            list.add((String) stringIterator.next());
        }
    }

    /**
     * First sends the whole URI list through the binder with code 1. If that throws, the failure
     * is logged and no URI is sent through the reporter. Otherwise, while config.enabled or paused
     * is true, each URI is sent once.
     */
    @Override
    public void notifyUris(Object o) {
        ArrayList list = (ArrayList) o;
        ReportConfig config;
        boolean enabled;
        RemoteException failure;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            BinderProxyBase proxy = (StubProxy) (StubInterface) this.delegate;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeTypedList(list);
            proxy.transact(parcel, 1);
            config = (ReportConfig) this.target;
            enabled = config.enabled;
        } catch (RemoteException remoteException) {
            failure = remoteException;
            int code = AdLogger.errorCode;
            AdLogger.logError();
            return;
        }
        ReportSender sender = config.reporter;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (enabled || paused) {
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    Uri uri = (Uri) item;
                    // A URI matching either configured authority is sent with the query parameter
                    // set to "1"; any other URI is sent unchanged, and only while REPORT_FLAG is
                    // true.
                    if (ReportConfig.matchesAuthority(uri, config.primaryAuthority, config.secondaryAuthority)) {
                        sender.send(ReportConfig.appendParam(uri, config.queryParam, "1").toString(), null, null, null);
                        continue;
                    }
                    FlagKey flag = FlagConstants.REPORT_FLAG;
                    if ((Boolean) ServiceRegistry.INSTANCE.logger.get(flag)) {
                        sender.send(uri.toString(), null, null, null);
                    }
                }
            }
            return;
        } catch (RemoteException remoteException) {
            failure = remoteException;
        }
        int code = AdLogger.errorCode;
        AdLogger.logError();
    }

    /**
     * Only kind 2 adds its request count and paused flag to the default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return super.toString() + "{numRequests=" + ((Set) delegate).size() + ", isPaused=" + paused + "}";
            default:
                return super.toString();
        }
    }
}
