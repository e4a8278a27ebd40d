package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Play services availability, answered by the served GoogleApiAvailability.
 */
public class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();
    public static final AvailabilityChecker instance = INSTANCE;
    public static final AvailabilityChecker e = INSTANCE;
    /** Lock for the cached availability. */
    public static final Object d = new Object();

    public int getStatus(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }

    public int b(Context context, int minVersion) {
        return getStatus(context, minVersion);
    }

    /**
     * The intent that resolves the error, or null when there is none.
     */
    public Object getErrorResolution(int errorCode, Activity activity, String tag) {
        return GoogleApiAvailability.getInstance().getErrorResolutionIntent(activity, errorCode, tag);
    }

    /**
     * Shows the standard error dialog; its result comes back with request code 2.
     */
    public boolean showError(Activity activity, ActivityStarter starter, int errorCode,
            DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 2, cancelListener);
        if (dialog == null) {
            return false;
        }
        attachDialog(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    /**
     * Shows the dialog for the activity, with the cancel listener set.
     */
    public static void attachDialog(Activity activity, Dialog dialog, String tag,
            DialogInterface.OnCancelListener cancelListener) {
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
