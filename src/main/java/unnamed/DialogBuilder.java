package unnamed;

import android.content.Context;

/** Builder of an app-styled alert dialog with a given theme. */
public class DialogBuilder extends AlertBuilder {
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
