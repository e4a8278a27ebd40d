/*
 * Binds to a Google Play services service through bindService and tracks the binding in three
 * states kept under one lock. connect moves a disconnected client to connecting. The
 * ServiceConnection callbacks then move it to connected, or back to connecting with the lost flag
 * set, and each change is posted to the callbacks on the handler. disconnect unbinds and resets to
 * disconnected. getService returns the bound interface only while connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Set;

/**
 * A client of a Google Play services service. connect binds to the service named by
 * getStartServiceAction in the Play services package; the callbacks run on the given looper.
 */
public abstract class ConnectionClient {
    /**
     * Every bind intent is limited to this package, so only the Play services app can answer it.
     */
    public static final String GMS_PACKAGE = "com.google.android.gms";

    public final int id;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedListener failedListener;
    public final Context context;
    public final Handler handler;
    private final Object lock = new Object();
    // 1 disconnected, 2 connecting, 3 connected
    private int state = 1;
    // Set when the service went away after connecting, until it is back or the client disconnects.
    private boolean lost;
    private IInterface service;
    private ServiceConnection connection;

    protected ConnectionClient(int id, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, Context context, Looper looper) {
        this.id = id;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
        this.context = context;
        // Callbacks and failure reports are posted here rather than called directly, so they run
        // on the looper passed in.
        this.handler = new Handler(looper);
    }

    public abstract IInterface asInterface(IBinder binder);

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public int getMinApkVersion() {
        return 0;
    }

    public void connect() {
        synchronized (lock) {
            // Only a disconnected client starts a bind; a call while connecting or connected
            // returns without binding again.
            if (state != 1) {
                return;
            }
            state = 2;
        }
        Intent intent = new Intent(getStartServiceAction()).setPackage(GMS_PACKAGE);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInterface iface = asInterface(binder);
                synchronized (lock) {
                    service = iface;
                    state = 3;
                    lost = false;
                }
                // Posted after the lock is released, so a callback that calls isConnected or
                // getService sees the new state.
                handler.post(() -> {
                    if (callbacks != null) {
                        callbacks.onConnected();
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    service = null;
                    // Drops back to connecting, not disconnected, because the binding is kept;
                    // getService throws DeadObjectException until onServiceConnected runs again.
                    state = 2;
                    lost = true;
                }
                handler.post(() -> {
                    if (callbacks != null) {
                        callbacks.onSuspended(1);
                    }
                });
            }
        };
        boolean bound;
        try {
            // A SecurityException from the bind is handled the same as a refused bind.
            bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (bound) {
            synchronized (lock) {
                // Kept only after a successful bind, so disconnect unbinds only a connection that
                // was bound.
                connection = conn;
            }
        } else {
            synchronized (lock) {
                // Reset to disconnected so a later connect can try again; the failure reaches
                // failedListener with status 1.
                state = 1;
            }
            handler.post(() -> {
                if (failedListener != null) {
                    failedListener.onResult(new ConnectionResult(1, null, "Service " + getStartServiceAction() + " is not available"));
                }
            });
        }
    }

    public void disconnect() {
        ServiceConnection conn;
        // Fields are cleared under the lock and unbindService runs after it; a second call finds
        // connection null and does not unbind again.
        synchronized (lock) {
            conn = connection;
            connection = null;
            service = null;
            state = 1;
            lost = false;
        }
        if (conn != null) {
            try {
                context.unbindService(conn);
            } catch (IllegalArgumentException ignored) {
                // Already unbound.
            }
        }
    }

    public void close() {
        disconnect();
    }

    public boolean isConnected() {
        synchronized (lock) {
            return state == 3;
        }
    }

    public boolean isConnecting() {
        synchronized (lock) {
            return state == 2;
        }
    }

    /**
     * The connected service; throws IllegalStateException before the connection is made and
     * DeadObjectException when it was lost.
     */
    public IInterface getService() throws DeadObjectException {
        synchronized (lock) {
            // Checked first, so a lost service gives DeadObjectException rather than
            // IllegalStateException.
            if (lost) {
                throw new DeadObjectException();
            }
            if (state != 3 || service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }

    /**
     * Makes sure the connection is being made; the remote service is then reached through
     * getService once connected.
     */
    public void getRemoteService(Object accountAccessor, Set scopes) {
        // These checks take the lock separately, but connect rechecks the state under the lock, so
        // a race here cannot bind twice.
        if (!isConnected() && !isConnecting()) {
            connect();
        }
    }
}
