package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/**
 * Registry of an activity's registered view: a click on the view is handed, on the UI thread, to
 * the registered click handler. The static table records registered classes by name.
 */
public final class Registry {
    public static final HashMap TABLE = new HashMap();

    public final byte kind;
    public Activity activity;
    public View view;
    public View.OnClickListener clickHandler;

    public Registry(byte kind) {
        this.kind = kind;
    }

    public Registry(Activity activity, View view, View.OnClickListener clickHandler) {
        this.kind = 0;
        this.activity = activity;
        this.view = view;
        this.clickHandler = clickHandler;
    }

    /** Records a class in the table under its name. */
    @SuppressWarnings("unchecked")
    public static void register(Class<?> type) {
        synchronized (TABLE) {
            TABLE.put(type.getName(), type);
        }
    }

    /** Hands a click on the registered view to the click handler. */
    public void dispatchClick(View clicked) {
        View.OnClickListener handler = this.clickHandler;
        if (handler != null && clicked == this.view) {
            handler.onClick(clicked);
        }
    }
}
