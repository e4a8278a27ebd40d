/*
 * Backs a Quick Settings tile that starts or stops BackgroundService. A click flips the tile
 * state, writes the start_service preference and starts or stops the service. onStartListening
 * reads the same preference to set the tile, and marks the tile unavailable when the permission or
 * app ops checks fail.
 */
package com.oblavel.lockscreen;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import java.lang.reflect.Method;

import unnamed.AppPreferences;
import unnamed.CommonUtils;

public class MyTileService extends TileService {

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with this app's uid and package. Only
     * MODE_ALLOWED returns true; ignored, errored and default modes return false. Any reflection
     * failure, such as a missing method or an invocation error, returns true.
     */
    public final boolean isOpAllowed(int op) {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Query the op mode through reflection; an op the system doesn't know counts as allowed.
        try {
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) method.invoke(appOpsManager, op, Process.myUid(), getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public final void setServiceRunning(boolean running) {
        try {
            if (running) {
                // A start is skipped when an instance already exists; a stop is always issued.
                boolean serviceRunning = BackgroundService.instance != null;
                if (!serviceRunning) {
                    startForegroundService(new Intent(this, BackgroundService.class));
                }
            } else {
                stopService(new Intent(this, BackgroundService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Toast the message make user aware of something is wrong
            Toast.makeText(this, R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onClick() {
        super.onClick();
        SharedPreferences preferences = getSharedPreferences(AppPreferences.getPrefsFileName(this), Context.MODE_PRIVATE);

        // Get the current tile.
        Tile tile = getQsTile();
        if (tile == null) {
            Toast.makeText(this, R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
            return;
        }

        // The tile's current state, not the preference, decides the direction. commit writes
        // synchronously, so the preference already holds the new value when the service is started
        // or stopped.
        if (tile.getState() == Tile.STATE_ACTIVE) {
            preferences.edit().putBoolean("start_service", false).commit();
            setServiceRunning(false);
            tile.setState(Tile.STATE_INACTIVE);
        } else {
            preferences.edit().putBoolean("start_service", true).commit();
            setServiceRunning(true);
            tile.setState(Tile.STATE_ACTIVE);
        }
        // Without updateTile the new state is not shown.
        tile.updateTile();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        SharedPreferences preferences = getSharedPreferences(AppPreferences.getPrefsFileName(this), Context.MODE_PRIVATE);

        // Get the current tile.
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }

        // When usesVendorAppOps reports true on API 27 and up, a refused op 10020 makes the tile
        // unavailable before the preference is read.
        if (CommonUtils.usesVendorAppOps() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (!isOpAllowed(10020)) {
                tile.setState(Tile.STATE_UNAVAILABLE);
                tile.updateTile();
                return;
            }
        }

        // The tile is usable when two conditions hold on API 34 and up: full-screen intents are
        // allowed, and op 10021 is allowed if usesVendorAppOps is true. Below API 34 both
        // conditions pass.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).canUseFullScreenIntent())
                && (!CommonUtils.usesVendorAppOps() || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                isOpAllowed(10021))) {
            if (preferences.getBoolean("start_service", false)) {
                // Returning early when the state already matches skips a needless updateTile.
                // Example: start_service true with an inactive tile sets the tile active and
                // updates it.
                if (tile.getState() == Tile.STATE_ACTIVE) {
                    return; // Status not changed, no need to update.
                }
                tile.setState(Tile.STATE_ACTIVE);

            } else {

                if (tile.getState() == Tile.STATE_INACTIVE) {
                    return;
                }
                tile.setState(Tile.STATE_INACTIVE);

            }

        } else {
            tile.setState(Tile.STATE_UNAVAILABLE);
        }

        tile.updateTile();
    }

}
