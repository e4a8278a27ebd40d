package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.IInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A connection to a bound service: service is its interface once connected (made by factory
 * from the binder), listeners are told about the connection, deathRecipient watches the service
 * process, and pendingTasks run once the connection is up (connecting is true until then). The
 * connection callbacks are queued to it (enqueue) and run on the main thread.
 */
public class ServiceConnectionManager extends TaskQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public volatile Object service;
    public final Object factory;
    public final Object listeners = new CopyOnWriteArrayList<ConnectionListener>();
    public Object deathRecipient;
    public volatile boolean connecting;
    public final Object pendingTasks = new ArrayList<Runnable>();

    public ServiceConnectionManager(InterfaceFactory factory) {
        this.factory = factory;
        this.deathRecipient = new DeathHandler(() -> {
            service = null;
        });
    }

    @Override
    public void enqueue(Runnable task) {
        handler.post(task);
    }

    /** Runs task now when connected, else once the connection is up. */
    public void run(Runnable task) {
        synchronized (pendingTasks) {
            if (service == null || connecting) {
                ((ArrayList<Runnable>) pendingTasks).add(task);
                return;
            }
        }
        task.run();
    }

    /** The reporter of every failure (logged only; there is no reporting service here). */
    public static Reporter fullReporter(Context context) {
        return new Reporter(context, 1.0f);
    }

    /** The reporter of a sample of failures (logged only). */
    public static Reporter sampledReporter(Context context) {
        return new Reporter(context, 0.1f);
    }

    /**
     * Reports failures under a tag.
     */
    public static final class Reporter {
        public final Context context;
        public final float sampleRate;

        public Reporter(Context context, float sampleRate) {
            this.context = context;
            this.sampleRate = sampleRate;
        }

        public void report(String tag, Throwable throwable) {
            if (sampleRate >= 1.0f || Math.random() < sampleRate) {
                Log.w(tag, throwable);
            }
        }
    }
}
