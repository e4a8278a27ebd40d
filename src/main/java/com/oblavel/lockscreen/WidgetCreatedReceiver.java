/*
 * Opens the settings screen for any broadcast it receives, whatever the action.
 */
package com.oblavel.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WidgetCreatedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        Intent intent2 = new Intent(context, SettingsActivity.class);
        // The new-task flag is needed because a receiver's context is not an activity.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
