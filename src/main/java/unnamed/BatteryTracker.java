/*
 * Reports the low-battery condition as a Boolean read from the sticky ACTION_BATTERY_CHANGED
 * broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Tracks whether the battery is low (15% or less while not charging).
 */
public class BatteryTracker extends StateTracker {
    public BatteryTracker(Context context) {
        super(context);
    }

    @Override
    public Object getState() {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            // Without a sticky broadcast the base class decides.
            return super.getState();
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int plugged = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = plugged == BatteryManager.BATTERY_STATUS_CHARGING
                || plugged == BatteryManager.BATTERY_STATUS_FULL;
        // The percent is an integer and truncates: level 151 of scale 1000 gives 15, which is not
        // above 15, so the battery counts as low. A scale of 0 or less skips the division and
        // counts as not low.
        boolean notLow = charging || scale <= 0 || level * 100 / scale > 15;
        return notLow;
    }
}
