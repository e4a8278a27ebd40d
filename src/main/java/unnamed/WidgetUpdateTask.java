/*
 * Renders one app widget when run, on whichever thread executes it, by forwarding the stored
 * context, manager, widget ID, config and content to the provider. The kind picks the provider
 * class and render method, so the provider passed in must match the kind.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.ClockAppWidget7;
import com.oblavel.lockscreen.ClockAppWidget9;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class WidgetUpdateTask implements Runnable {

    public final byte kind;
    public final BaseWidgetProvider widget;
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;
    public final WidgetConfig data;
    public final WidgetContent callback;

    public WidgetUpdateTask(BaseWidgetProvider widget, Context context, AppWidgetManager manager, int appWidgetId, WidgetConfig data, WidgetContent callback, byte kind) {
        this.kind = kind;
        this.widget = widget;
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        BaseWidgetProvider widget = this.widget;
        // Kind 0 casts to ClockAppWidget7 and calls renderCoinWidget. Any other kind casts to
        // ClockAppWidget9 and calls renderWidget, and a mismatched provider throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                ExecutorService executor = ClockAppWidget7.executor;
                ((ClockAppWidget7) widget).renderCoinWidget(this.context, this.manager, this.appWidgetId, this.data, this.callback);
                return;
            }
            default: {
                ConcurrentHashMap cache = ClockAppWidget9.cache;
                ((ClockAppWidget9) widget).renderWidget(this.context, this.manager, this.appWidgetId, this.data, this.callback);
                return;
            }
        }
    }
}
