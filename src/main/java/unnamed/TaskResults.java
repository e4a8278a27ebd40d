package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Helpers for TaskResult.
 */
public final class TaskResults {
    private TaskResults() {
    }

    public static TaskResult forValue(Object value) {
        TaskResult task = new TaskResult();
        task.setResult(value);
        return task;
    }

    public static TaskResult forException(Exception error) {
        TaskResult task = new TaskResult();
        task.setException(error);
        return task;
    }

    /**
     * Completes the callback's task with result when status is a success, else with an
     * ApiException carrying the status.
     */
    public static void setFromStatus(Status status, Object result, Dispatcher callback) {
        if (status.isSuccess()) {
            callback.task.trySetResult(result);
        } else {
            callback.task.trySetException(new ApiException(status));
        }
    }
}
