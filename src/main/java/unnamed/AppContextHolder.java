/*
 * Keeps one process-wide holder of the application context, created by the first init call.
 */
package unnamed;

import android.content.Context;

/** Holds the application context; INSTANCE is set once the app starts. */
public final class AppContextHolder {
    /**
     * Volatile, so a holder set inside init is seen by threads that read INSTANCE without the
     * lock.
     */
    public static volatile AppContextHolder INSTANCE;

    public final Context context;
    public final Object v;

    public AppContextHolder(Context context) {
        this.context = context;
        this.v = context;
    }

    public static synchronized AppContextHolder init(Context context) {
        // Later calls return the first holder and ignore their context. Storing
        // getApplicationContext avoids holding on to an activity or service.
        if (INSTANCE == null) {
            INSTANCE = new AppContextHolder(context.getApplicationContext());
        }
        return INSTANCE;
    }
}
