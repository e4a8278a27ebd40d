package unnamed;

import android.content.Context;

/** Where events go: the context they are logged for. */
public class EventTarget {
    public final Context context;

    public EventTarget(Context context) {
        this.context = context;
    }
}
