package unnamed;

import android.app.Activity;

/** Finishes its activity; state 2 means finishing was requested. */
public final class FinishHandler {
    public final Activity activity;
    public int state;

    public FinishHandler(Activity activity) {
        this.activity = activity;
    }
}
