/*
 * Collects a worker class, a delay and tags; create turns them into a WorkManager one-time request
 * wrapped in a WorkItem.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

/**
 * Builds a one-time work request for a worker class, with an initial delay and tags.
 */
public final class WorkBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();
    public long delayMillis;

    public WorkBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
        // The worker's class name is the first tag; the set drops repeated tags and keeps
        // insertion order.
        tags.add(workerClass.getName());
    }

    public WorkBuilder setDelay(long delay, TimeUnit unit) {
        // Stored as whole milliseconds, so 1500 microseconds becomes 1 ms; without this call the
        // delay stays 0.
        this.delayMillis = unit.toMillis(delay);
        return this;
    }

    public WorkItem create() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
        for (String tag : tags) {
            builder.addTag(tag);
        }
        return new WorkItem(builder.build());
    }
}
