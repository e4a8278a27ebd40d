package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The object graph of the ad components: the launcher, the access gate of ad requests, error
 * reporting and the main-thread poster. One instance per process.
 */
public final class AppGraph {
    public static final AppGraph instance = new AppGraph();

    public final Launcher launcher = new Launcher();
    public final AccessGate accessGate = new AccessGate();
    public final AppLog errorReporter = new AppLog("CrashReporter");
    public final Handler mainPoster = new Handler(Looper.getMainLooper());

    private AppGraph() {
    }
}
