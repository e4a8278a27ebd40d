package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Waits for the Play services package to be added, then tells the callback and unregisters
 * itself. context is set while registered.
 */
public final class ReceiverGuard extends BroadcastReceiver {
    public final DialogCallback callback;
    public Context context;

    public ReceiverGuard(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Uri data = intent.getData();
        String pkg = data != null ? data.getSchemeSpecificPart() : null;
        if ("com.google.android.gms".equals(pkg)) {
            callback.onPackageAdded();
            synchronized (this) {
                if (context != null) {
                    context.unregisterReceiver(this);
                }
                context = null;
            }
        }
    }
}
