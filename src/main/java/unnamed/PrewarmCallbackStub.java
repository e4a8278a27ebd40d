/*
 * Binder callback stub that receives two kinds of result over IPC and reports them through its
 * owner, together with the source and timestamp given at construction. dispatchTransaction reads a
 * Bundle for each transaction code and calls the matching handler. Each handler reports only while
 * the PREWARM_REPORTING flag in ServiceRegistry reads true.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class PrewarmCallbackStub extends BinderStubBase implements PrewarmCallback {
    public final String source;
    public final long timestamp;
    public final PrewarmReporter owner;

    public PrewarmCallbackStub(PrewarmReporter owner, String source, long timestamp) {
        super("com.google.android.gms.ads.internal.client.hsdp.IHsdpPrewarmServiceCallback");
        this.source = source;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void onResultZero(Bundle extras) {
        FlagKey key = FlagConstants.PREWARM_REPORTING;
        Settings2 logger = ServiceRegistry.INSTANCE.logger;
        // The flag is read again on each callback, so changing it takes effect from the next
        // result.
        Boolean enabled = (Boolean) logger.get(key);

        if (enabled) {
            long timestamp = this.timestamp;
            // The string tag "0" or "1" tells the owner which of the two results arrived.
            owner.report(timestamp, extras, source, "0");
        }
    }

    @Override
    public final void onResultOne(Bundle extras) {
        FlagKey key = FlagConstants.PREWARM_REPORTING;
        Settings2 logger = ServiceRegistry.INSTANCE.logger;
        Boolean enabled = (Boolean) logger.get(key);

        if (enabled) {
            long timestamp = this.timestamp;
            owner.report(timestamp, extras, source, "1");
        }
    }

    @Override
    public final boolean dispatchTransaction(int method, Parcel data, Parcel reply) {
        Bundle extras;

        // Code 1 goes to onResultOne and code 2 to onResultZero; any other code returns false so
        // the binder base handles it.
        if (method != 1) {
            if (method != 2) {
                return false;
            }

            // verifyEnd runs after the Bundle is read and before the handler, checking the parcel
            // against the expected layout.
            extras = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            ParcelUtils.verifyEnd(data);
            onResultZero(extras);
            return true;
        }

        extras = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
        ParcelUtils.verifyEnd(data);
        onResultOne(extras);
        return true;
    }
}
