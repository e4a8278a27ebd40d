package unnamed;

import android.content.Context;

/**
 * Attribution reporting of ads; failures are reported under its context.
 */
public class AttributionHandler {
    public final Context context;

    public AttributionHandler(Context context) {
        this.context = context;
    }
}
