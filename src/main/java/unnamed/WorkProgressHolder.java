/*
 * Holds the work database and the broadcast sender given at construction; the static block creates
 * a tag named WorkProgressUpdater when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressHolder {
    public final BroadcastSender mTaskExecutor;
    public final WorkDatabase mWorkDatabase;

    static {
        SubscriptionManager2.createTag("WorkProgressUpdater");
    }

    public WorkProgressHolder(WorkDatabase workDatabase, BroadcastSender processorHub) {
        this.mWorkDatabase = workDatabase;
        this.mTaskExecutor = processorHub;
    }
}
