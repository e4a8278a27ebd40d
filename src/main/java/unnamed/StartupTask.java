package unnamed;

import java.util.Random;

/**
 * Setup work run on a service's executor. Kind 13: sets up a CrashReporter; crash reporting is
 * off in this app, so the reporter is disabled, and waiting reports are released.
 */
public final class StartupTask implements Runnable {
    public final Object target;
    public final byte kind;

    public StartupTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            CrashReporter reporter = (CrashReporter) target;
            if (CrashReporter.random == null) {
                CrashReporter.random = new Random();
            }
            reporter.enabled = Boolean.FALSE;
            CrashReporter.READY.open();
        }
    }
}
