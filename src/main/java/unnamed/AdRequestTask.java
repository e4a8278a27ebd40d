package unnamed;

import android.content.Context;

/**
 * An ad request for an ad unit, run once access for the unit is allowed. This app shows no ads,
 * so running it only logs the request.
 */
public class AdRequestTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final Object extras;

    public AdRequestTask(Context context, String adUnitId, Object extras) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.extras = extras;
    }

    @Override
    public void run() {
        AdLogger.debug("Ad request for " + adUnitId + " skipped: no ads in this app.");
    }
}
