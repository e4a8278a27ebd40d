/*
 * Carries a session count and a crash count and writes them into a Bundle, adding a reset flag
 * when the shared logger reports one.
 */
package unnamed;

import android.os.Bundle;

public final class CrashCountsBundle implements BundleWriter
{
    public final int crashCount;
    public final int sessionCount;
    
    public CrashCountsBundle(final int sessionCount, final int crashCount) {
        this.sessionCount = sessionCount;
        this.crashCount = crashCount;
    }
    
    @Override
    public final void writeTo(final Object o) {
        // o must be a Bundle, or the cast throws ClassCastException.
        final Bundle bundle = (Bundle)o;
        // A -1 in either count means there is no data, so nothing is written, not even did_reset.
        if (this.sessionCount != -1 && this.crashCount != -1) {
            bundle.putInt("sessions_without_flags", this.sessionCount);
            bundle.putInt("crashes_without_flags", this.crashCount);
            final FlagsHolder flags = FlagsHolder.INSTANCE;
            if (ServiceRegistry.INSTANCE.logger.didReset) {
                bundle.putBoolean("did_reset", true);
            }
        }
    }
}
