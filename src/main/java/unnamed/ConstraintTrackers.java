/*
 * Builds one tracker for each work constraint from a single context, when the object is
 * constructed.
 */
package unnamed;

import android.content.Context;

/**
 * The state trackers the work constraints are checked with.
 */
public final class ConstraintTrackers {
    /**
     * The fields are typed Object, so code that uses a tracker must cast it to its own type.
     */
    public final Object context;
    public final Object chargingTracker;
    public final Object batteryTracker;
    public final Object storageTracker;
    public final Object networkTracker;

    public ConstraintTrackers(Context context) {
        this.context = context;
        this.chargingTracker = new StateTracker(context);
        this.batteryTracker = new BatteryTracker(context);
        this.storageTracker = new StateTracker(context);
        this.networkTracker = new NetworkTracker(context);
    }
}
