package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an intent from a context, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * activity. userPresent follows USER_PRESENT / SCREEN_OFF broadcasts, so a launch can wait until
 * the user has unlocked.
 */
public final class IntentLauncher {
    public final Context context;
    public final Intent intent;
    public final byte kind;
    public boolean userPresent = true;

    public IntentLauncher(Context context, Intent intent, byte kind) {
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    public boolean launch() {
        return launch(context, intent);
    }

    public static boolean launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
