package unnamed;

import android.app.PendingIntent;

/**
 * A flow is launched through confirmationIntent; a no-op flow has nothing to show.
 */
public final class FlowInfoImpl extends FlowInfo {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    public FlowInfoImpl(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
