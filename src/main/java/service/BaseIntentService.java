package service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An IntentService that handles its intents in parallel (as the Tasker plugin library's
 * IntentServiceParallel): each start runs handleIntent on a pool thread, and the service stops
 * itself, with the last start id, once no intent is left running. An exception thrown by
 * handleIntent is rethrown on the main thread.
 */
public abstract class BaseIntentService extends Service {
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicInteger jobsCount = new AtomicInteger(0);
    private ExecutorService executor;
    private volatile Integer lastStartId;

    public BaseIntentService(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public abstract void handleIntent(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            return;
        }
        jobsCount.addAndGet(1);
        lastStartId = startId;
        getExecutor().submit(() -> {
            try {
                handleIntent(intent);
            } catch (RuntimeException e) {
                handler.post(() -> {
                    throw e;
                });
            } finally {
                handler.post(this::stopWhenIdle);
            }
        });
    }

    private void stopWhenIdle() {
        if (jobsCount.decrementAndGet() > 0) {
            return;
        }
        Integer startId = lastStartId;
        if (startId != null) {
            stopSelf(startId);
        } else {
            stopSelf();
        }
    }

    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> new Thread(runnable, "IntentServiceParallel" + name));
        }
        return executor;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getExecutor().shutdown();
    }
}
