package unnamed;

import android.app.Activity;

/** An activity whose back press is handled by a dispatcher that falls back to the platform. */
public class HostActivity extends Activity {
    private final TaskRunnable fallbackBack = new TaskRunnable(this, (byte) 5);

    /** The platform back handling (finishes the activity). */
    public static void performPendingAction(HostActivity activity) {
        activity.platformBackPressed();
    }

    void platformBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        fallbackBack.run();
    }
}
