package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether an ad view is on screen. mode is a bit set of the checks to run (1 attached,
 * 2 visible area); apply re-runs them for a reason (3 is a screen on/off broadcast) and records
 * the result.
 */
public final class ModeTask {
    public static final long DEFAULT_INTERVAL = 200L;

    public final Context context;
    public final WeakReference<View> viewRef;
    public final List listeners = new ArrayList();
    public final IntervalHolder intervalHolder = new IntervalHolder(DEFAULT_INTERVAL);
    public int mode;
    public int lastReason;
    public boolean visible;
    public long lastCheck;

    public ModeTask(Context context, View view) {
        this.context = context.getApplicationContext();
        this.viewRef = new WeakReference<>(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void apply(int reason) {
        lastReason = reason;
        lastCheck = System.currentTimeMillis();
        View view = viewRef.get();
        boolean shown = view != null;
        if (shown && (mode & 1) != 0) {
            shown = view.isAttachedToWindow();
        }
        if (shown && (mode & 2) != 0) {
            shown = view.isShown() && view.getGlobalVisibleRect(new Rect());
        }
        visible = shown;
    }
}
