package unnamed;

import android.content.Context;

/** The context a loader runs in. */
public final class LoaderContext {
    public final Context context;

    public LoaderContext(Context context) {
        this.context = context;
    }
}
