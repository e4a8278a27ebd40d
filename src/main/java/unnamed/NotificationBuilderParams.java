package unnamed;

/**
 * What the upload reschedule runs on: the event store and the work scheduler.
 */
public class NotificationBuilderParams {
    public final Object store;
    public final Object scheduler;

    public NotificationBuilderParams(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
