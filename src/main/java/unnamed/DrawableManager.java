/*
 * Keeps one lazily created, process-wide instance that forwards drawable lookups and color filter
 * creation to a shared TintResourceManager. The first time the instance is built, a new Request2
 * is attached as that delegate's hooks. Every entry point holds the class or instance lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static final PorterDuff.Mode TINT_MODE;
    public static DrawableManager INSTANCE;
    public TintResourceManager delegate;

    static {
        TINT_MODE = PorterDuff.Mode.SRC_IN;
    }

    public static synchronized DrawableManager getInstance() {
        // The first call creates the instance; later calls return the same one.
        if (DrawableManager.INSTANCE == null) {
            initialize();
        }
        return DrawableManager.INSTANCE;
    }

    public static synchronized PorterDuffColorFilter getColorFilter(final int color, final PorterDuff.Mode mode) {
        return TintResourceManager.createColorFilter(color, mode);
    }

    public static synchronized void initialize() {
        synchronized (DrawableManager.class) {
            // Checking again inside the lock stops two racing callers from building two instances
            // or setting the hooks twice.
            if (DrawableManager.INSTANCE == null) {
                DrawableManager.INSTANCE = new DrawableManager();
                DrawableManager.INSTANCE.delegate = TintResourceManager.get();
                final TintResourceManager delegate = DrawableManager.INSTANCE.delegate;
                final Request2 hooks = new Request2();
                synchronized (delegate) {
                    // The hooks are written while holding the delegate's own monitor.
                    delegate.hooks = hooks;
                }
            }
        }
    }

    public synchronized Drawable getDrawable(final Context context, final int resId) {
        return this.delegate.getDrawable(context, resId);
    }
}
