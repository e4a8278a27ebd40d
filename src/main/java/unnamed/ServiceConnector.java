package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps one binding to a service. Work for the service runs on the connector's own handler
 * thread; waiters synchronize on lock, which is notified whenever the binding changes.
 */
public class ServiceConnector {
    public final Object lock = new Object();
    public final List<Object> pending = new ArrayList<>();
    public final AtomicInteger connectCount = new AtomicInteger();
    public final Logger logger;
    public final Context context;
    public final Intent intent;
    /** The connected service, null while not connected. */
    public RemoteService service;
    /** The client whose service interface is read on connect. */
    public Object client;
    /** The binder of the bound service, null while not bound. */
    public IBinder binder;
    public ServiceConnection connection;
    private final List<Runnable> waitingForBinder = new ArrayList<>();
    private Handler handler;

    public ServiceConnector(Context context, Intent intent, String tag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.intent = intent;
        this.logger = new Logger(tag);
    }

    /** The handler of the connector's thread, started on first use. */
    public synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(logger.tag, 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Binds to the service unless a binding exists. callback, when it is a Runnable, runs on the
     * connector's thread once the service is bound.
     */
    public static void bind(ServiceConnector connector, Object callback) {
        synchronized (connector.lock) {
            if (callback instanceof Runnable) {
                if (connector.binder != null) {
                    connector.handler().post((Runnable) callback);
                } else {
                    connector.waitingForBinder.add((Runnable) callback);
                }
            }
            if (connector.connection == null) {
                connector.logger.log("Initiate binding to the service.");
                ServiceConnection connection = connector.new Connection();
                connector.connection = connection;
                if (!connector.context.bindService(connector.intent, connection, Context.BIND_AUTO_CREATE)) {
                    connector.logger.log("Failed to bind to the service.");
                    connector.connection = null;
                    connector.waitingForBinder.clear();
                }
            }
        }
    }

    /** Unbinds, clears the service and wakes the waiters. */
    public void disconnect() {
        synchronized (lock) {
            ServiceConnection connection = this.connection;
            this.connection = null;
            if (connection != null) {
                try {
                    context.unbindService(connection);
                } catch (IllegalArgumentException e) {
                    logger.log("Service was not bound: %s", e.getMessage());
                }
            }
            service = null;
            binder = null;
            waitingForBinder.clear();
            lock.notifyAll();
        }
    }

    /** On the connector's thread: stores the bound binder and runs the callbacks waiting for it. */
    public void onBound(IBinder service) {
        List<Runnable> ready;
        synchronized (lock) {
            binder = service;
            ready = new ArrayList<>(waitingForBinder);
            waitingForBinder.clear();
            lock.notifyAll();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    /** On the connector's thread: forgets the binder and the service. */
    public void onUnbound() {
        synchronized (lock) {
            binder = null;
            service = null;
            lock.notifyAll();
        }
    }

    private final class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
            handler().post(() -> {
                List<Runnable> ready;
                synchronized (lock) {
                    binder = service;
                    ready = new ArrayList<>(waitingForBinder);
                    waitingForBinder.clear();
                    lock.notifyAll();
                }
                for (Runnable runnable : ready) {
                    runnable.run();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
            handler().post(() -> {
                synchronized (lock) {
                    binder = null;
                    ServiceConnector.this.service = null;
                    lock.notifyAll();
                }
            });
        }
    }

    /** Logs formatted messages under one tag. */
    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void log(String format, Object... args) {
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, args.length == 0 ? format : String.format(format, args));
            }
        }
    }
}
