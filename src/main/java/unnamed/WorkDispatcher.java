/*
 * Wraps the WorkManager of the application context and enqueues each WorkItem's request on it;
 * getInstance builds a new wrapper on every call.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Hands work requests to WorkManager.
 */
public final class WorkDispatcher {
    public final WorkManager workManager;

    private WorkDispatcher(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkDispatcher getInstance(Context context) {
        return new WorkDispatcher(WorkManager.getInstance(context.getApplicationContext()));
    }

    public void submit(WorkItem work) {
        workManager.enqueue(work.request);
    }
}
