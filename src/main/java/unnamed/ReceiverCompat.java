/*
 * Registers a broadcast receiver. On API 33 and later it passes RECEIVER_EXPORTED, so broadcasts
 * from other apps can reach it. Older levels lack that flag and use the two-argument call. Returns
 * registerReceiver's result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers receivers for system broadcasts on every API level.
 */
public final class ReceiverCompat {
    private ReceiverCompat() {}

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
