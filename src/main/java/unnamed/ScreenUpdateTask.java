package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Work of the display's refresh.
 *
 * Kind 0 is one pass of the refresh loop for an InformationDisplayActivity (target): it runs
 * AvailabilityRunnable kind 10 on a kind 1 task of the same activity, which loads the sources that
 * need an update (local first, then remote ones), posts each shown content to the activity, waits
 * for the next minute and broadcasts the activity's tick, which submits the next pass.
 *
 * Kind 1 loads the content of ItemRegistry.current (the per-item step of that loop). Kind 15
 * collects ad signals, of which there are none outside the app.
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
                new AvailabilityRunnable(new Handler(Looper.getMainLooper()), new ScreenUpdateTask(target, context, (byte) 1), (byte) 10).run();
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
}
