/*
 * Holds one already built one-time WorkManager request in an immutable field.
 */
package unnamed;

import androidx.work.OneTimeWorkRequest;

/**
 * One built work request.
 */
public final class WorkItem {
    public final OneTimeWorkRequest request;

    public WorkItem(OneTimeWorkRequest request) {
        this.request = request;
    }
}
