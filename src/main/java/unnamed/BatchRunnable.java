/*
 * Holds a list of pending results, either one converted from a source or a supplied list, and
 * runAll attaches a new TypedCallback to each, run on the inline executor.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BatchRunnable
implements BatchTask {
    public final List tasks;

    public BatchRunnable(ResultSource source) {
        this.tasks = Collections.singletonList(BaseService.toPending(source));
    }

    public BatchRunnable(List list) {
        this.tasks = list;
    }

    @Override
    public void runAll() {
        for (PendingResult task : (List<PendingResult>) this.tasks) {
            BaseService.attachCallback(task, new TypedCallback((byte)29), InlineExecutor.INSTANCE);
        }
    }
}
