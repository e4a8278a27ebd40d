package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oblavel.lockscreen.InformationDisplayActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Work of the display's refresh.
 *
 * Kind 0 is one pass of the refresh loop for an InformationDisplayActivity (target): local
 * sources that need an update are loaded first, then remote ones (after one 3 s wait when the
 * network is not ready yet); each shown content is posted to the activity. The pass then waits
 * for the next minute (cut short by ItemRegistry.woken), reloads the clocks once more after
 * remote work, and broadcasts the activity's tick, which submits the next pass.
 *
 * Kind 1 loads the content of ItemRegistry.current (the per-item step of the same loop in
 * AvailabilityRunnable). Kind 15 collects ad signals, of which there are none outside the app.
 */
public final class ScreenUpdateTask implements Callable {
    public final Object target;
    public final Object context;
    public final byte kind;

    public ScreenUpdateTask(Object target, Object context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 0:
                runPass();
                return null;
            case 1: {
                WidgetConfig config = ItemRegistry.current;
                if (config == null) {
                    return null;
                }
                return config.fetchContent((Context) context, ItemRegistry.lastRun);
            }
            default:
                return null;
        }
    }

    private void post(Handler handler, final String key, final WidgetContent content) {
        final InformationDisplayActivity activity = (InformationDisplayActivity) target;
        handler.post(() -> {
            if (!activity.isDestroyed()) {
                activity.showContent(content, key);
            }
        });
    }

    private WidgetContent load(String key, WidgetConfig config, Handler handler) throws InterruptedException {
        ItemRegistry.current = config;
        WidgetContent content = config.fetchContent((Context) context, ItemRegistry.lastRun);
        if (content != null) {
            if (content.shouldShow) {
                post(handler, key, content);
            }
            if (content.updated) {
                config.lastUpdated = LocalDateTime.now();
            }
        }
        // Thread.interrupted clears the flag; the pass ends without the tick broadcast.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return content;
    }

    private void runPass() {
        Handler handler = new Handler(Looper.getMainLooper());
        Context appContext = (Context) context;
        ExecutorService lock = ItemRegistry.executor;
        try {
            ItemRegistry.lastRun = LocalDateTime.now();
            ItemRegistry.current = null;
            Map<String, WidgetConfig> clocks = new LinkedHashMap<>();
            boolean remoteDone = false;
            for (int pass = 0; pass < 2; pass++) {
                for (Map.Entry<String, WidgetConfig> entry : (Set<Map.Entry<String, WidgetConfig>>) ItemRegistry.items.entrySet()) {
                    WidgetConfig config = entry.getValue();
                    if (!config.isActive(ItemRegistry.lastRun)) {
                        continue;
                    }
                    boolean local = config.isLocal();
                    if (pass == 0 ? !local || !config.needsUpdate(ItemRegistry.lastRun) : local || !config.needsUpdate(ItemRegistry.lastRun)) {
                        continue;
                    }
                    if ("Clock".equals(config.type) || "Calendar".equals(config.type)) {
                        clocks.put(entry.getKey(), config);
                    }
                    if (!local && !remoteDone) {
                        if (!WidgetConfig.isNetworkReady(appContext)) {
                            Thread.sleep(3000);
                        }
                        remoteDone = true;
                    }
                    load(entry.getKey(), config, handler);
                }
            }
            LocalDateTime now = LocalDateTime.now();
            // A pass that finished within its starting minute waits for the next one.
            if (now.getMinute() == ItemRegistry.lastRun.getMinute()) {
                synchronized (lock) {
                    if (!ItemRegistry.woken) {
                        lock.wait((60 - now.getSecond()) * 1000L);
                    }
                }
            }
            if (remoteDone) {
                // Remote work may have taken long: the clocks are shown again, then the rest of
                // the minute counted from the pass's start is waited out.
                long seconds = 60 - Duration.between(ItemRegistry.lastRun, LocalDateTime.now()).getSeconds();
                ItemRegistry.lastRun = LocalDateTime.now();
                for (Map.Entry<String, WidgetConfig> entry : clocks.entrySet()) {
                    load(entry.getKey(), entry.getValue(), handler);
                }
                if (seconds > 0 && !Thread.currentThread().isInterrupted()) {
                    synchronized (lock) {
                        if (!ItemRegistry.woken) {
                            lock.wait(seconds * 1000L);
                        }
                    }
                }
            }
            synchronized (lock) {
                ItemRegistry.woken = false;
            }
            BroadcastSender.getInstance(appContext).sendBroadcastLocal(new Intent(InformationDisplayActivity.class.getName()));
        } catch (InterruptedException e) {
            // cancelled: a new pass has been or will be submitted
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
