package unnamed;

import android.content.Context;

/**
 * The settings an {@link AlertBuilder} collects (title, message, custom views, list, buttons);
 * the built {@link AlertDialog2} gets its own copy.
 */
public class DialogParams extends AlertParams {

    public DialogParams(Context context) {
        super(context);
    }
}
