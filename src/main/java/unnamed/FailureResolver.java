package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Resolves a failed connection inside an activity: it shows the error dialog or starts the
 * resolution, and hands unresolved errors back to its owner.
 */
public class FailureResolver implements DialogInterface.OnCancelListener {
    /** Receives errors that could not be resolved. */
    public static class Owner {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public ConnectionStatus lastError;
        public int lastClientId;

        public void handleError(ConnectionStatus result, int clientId) {
            lastError = result;
            lastClientId = clientId;
        }
    }

    public final Activity activity;
    public final ActivityStarter starter;
    public final AvailabilityChecker availability = AvailabilityChecker.INSTANCE;
    public final AtomicReference pending = new AtomicReference();
    public final Owner owner;
    public boolean resolving;

    public FailureResolver(Activity activity, ActivityStarter starter, Owner owner) {
        this.activity = activity;
        this.starter = starter;
        this.owner = owner;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        resolving = false;
        ResultHolder holder = (ResultHolder) pending.getAndSet(null);
        if (holder != null) {
            owner.handleError(holder.connectionResult, holder.clientId);
        }
    }
}
