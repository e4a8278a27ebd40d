package unnamed;

import android.content.Context;

/** The alert state under the name the list dialogs and the button handler use. */
public class AlertParams extends AlertController {

    public AlertParams(Context context) {
        super(context);
    }
}
