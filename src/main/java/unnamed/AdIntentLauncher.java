package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Starts the activities ad clicks lead to.
 */
public final class AdIntentLauncher {
    public static final int OPENED = 5;
    public static final int NO_ACTIVITY = 6;

    /**
     * Opens the URI in a viewer: OPENED when an activity took it, NO_ACTIVITY otherwise.
     */
    public int openUri(Context context, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            launch(context, intent);
            return OPENED;
        } catch (ActivityNotFoundException e) {
            Log.w("AdIntentLauncher", "No activity for " + uri);
            return NO_ACTIVITY;
        }
    }

    /**
     * Starts the intent; the referrer and permissions are not passed on.
     */
    public void launchWithReferrer(Context context, Intent intent, Object referrer, String permissions) {
        launch(context, intent);
    }

    public void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Marks the intent as a Custom Tabs intent without a session.
     */
    public void addCustomTabExtras(Context context, Intent intent) {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
    }
}
