package unnamed;

import android.content.Context;
import android.os.IBinder;

import androidx.preference.Preference;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One runnable for several posted jobs; kind picks the job and the types of first and second:
 * 0 a done future and its FutureResultCallback callback, 6 a Web Site source's script result from its
 * ScriptValueCallback (run on the UI thread), 9 a preference of a settings fragment to open, 21 a
 * service binder for its BinderTarget connection, and the three-argument form a paid-id request.
 */
public final class TaskRunnable3 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public TaskRunnable3(Object first, Object second, byte kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.third = null;
        this.kind = kind;
    }

    public TaskRunnable3(Object first, Object second, byte kind) {
        this(first, second, kind, false);
    }

    public TaskRunnable3(Object apiClient, Context context, TaskCompletionSource result) {
        this.first = apiClient;
        this.second = context;
        this.third = result;
        this.kind = -1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Future future = (Future) first;
                FutureResultCallback callback = (FutureResultCallback) second;
                Object value;
                try {
                    value = getDone(future);
                } catch (ExecutionException e) {
                    callback.A(e.getCause() != null ? e.getCause() : e);
                    return;
                } catch (RuntimeException | Error e) {
                    callback.A(e);
                    return;
                }
                callback.t(value);
                return;
            }
            case 6: {
                // The result goes to the source's slot on the display (name is its position).
                WebSiteDataSource source = ((ServiceRegistryHolder) ((ScriptValueCallback) first).client).owner.dataSource;
                WebSiteDataSource.activity.showContent((WidgetContent) second, source.name);
                return;
            }
            case 9: {
                CallbackTask task = (CallbackTask) first;
                // The preference of the new widget opens as if it was tapped.
                ((BasePreferenceFragment) task.payload).onPreferenceTreeClick((Preference) second);
                return;
            }
            case 21: {
                ((BinderTarget) first).onBinderConnected((IBinder) second);
                return;
            }
            default: {
                // No ad SDK is part of the app, so there is no paid id to fetch.
                ((TaskCompletionSource) third).trySetException(new IllegalStateException("Paid id is not available"));
                return;
            }
        }
    }

    /** The value of a done future, waiting without interruption. */
    private static Object getDone(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (CancellationException e) {
                    throw new ExecutionException(e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A service connection that passes the connected binder on to its owner. */
    public interface BinderTarget {
        void onBinderConnected(IBinder binder);
    }
}
