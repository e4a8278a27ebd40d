/*
 * Syncs BackgroundService with the start_service preference whenever a broadcast arrives, starting
 * it in the foreground when enabled and stopping it otherwise.
 */
package com.oblavel.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.AppPreferences;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        intent.getAction();
        intent.toString();
        SharedPreferences preferences = AppPreferences.getPreferences(context);

        // Start the service when enabled, otherwise stop it
        if (preferences.getBoolean("start_service", false)) {
            // A non-null instance means the service is already running, so no second start is
            // issued. Start failures are only logged.
            if (BackgroundService.instance != null) {
                return;
            }

            try {
                context.startForegroundService(new Intent(context, BackgroundService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            context.stopService(new Intent(context, BackgroundService.class));
        }

    }

}
