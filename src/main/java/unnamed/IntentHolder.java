/*
 * Pairs an Intent with a new Dispatcher created for each holder.
 */
package unnamed;

import android.content.Intent;

public final class IntentHolder {
    public final Dispatcher resultTracker = new Dispatcher();
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
