package unnamed;

import android.content.Context;

/**
 * The context back stack entries are created in.
 */
public class EntryContext {
    public final Context context;

    public EntryContext(Context context) {
        this.context = context;
    }
}
