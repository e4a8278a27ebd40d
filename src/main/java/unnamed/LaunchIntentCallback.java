package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Launches an app once the keyguard has been dismissed. Kind 1: owner is the display's
 * SwipeGestureListener; kind 2: owner is the NotificationDismisser of a notification line.
 */
public final class LaunchIntentCallback extends KeyguardManager.KeyguardDismissCallback {
    public final byte kind;
    public final Intent intent;
    public final Object owner;

    public LaunchIntentCallback(byte kind, Intent intent, Object owner) {
        this.kind = kind;
        this.intent = intent;
        this.owner = owner;
    }

    @Override
    public void onDismissSucceeded() {
        Context context = kind == 1 ? ((SwipeGestureListener) owner).activity : ((NotificationDismisser) owner).host;
        try {
            context.getApplicationContext().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
