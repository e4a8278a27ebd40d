package unnamed;

import android.content.Context;

/**
 * Marks a media control in a text widget: a tap on the covered text runs action ("play",
 * "previous", "next", "volume_up", "volume_down", …) on the active media session.
 */
public final class ActionSpan {
    public final Context context;
    public final String action;

    public ActionSpan(Context context, String action) {
        this.context = context;
        this.action = action;
    }
}
