package unnamed;

import android.content.Context;

/** A request to share a text (a URL) from a context. */
public final class ShareRequest {
    public final Context context;

    public ShareRequest(Context context) {
        this.context = context;
    }
}
