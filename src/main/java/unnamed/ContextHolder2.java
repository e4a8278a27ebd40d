/*
 * Holds a LocalStore with the application context, which is taken from the Application passed in
 * rather than keeping the Application itself.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class ContextHolder2 {
    public final LocalStore store;
    public final Context appContext;

    public ContextHolder2(Application application, LocalStore store) {
        this.store = store;
        this.appContext = application.getApplicationContext();
    }
}
