package unnamed;

import android.content.Context;

/**
 * An ad request for an ad unit, run once access for the unit is allowed.
 */
public class AdRequestTask {
    public final Context context;
    public final String adUnitId;
    public final Object extras;

    public AdRequestTask(Context context, String adUnitId, Object extras) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.extras = extras;
    }
}
