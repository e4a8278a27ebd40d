/*
 * Runnable that carries an event id and timestamp. When run, it creates a record from the session
 * owner's event logger, using the logger's current source, and dispatches it with code 1018 and a
 * payload of both values.
 */
package unnamed;

public final class UpdateTask implements Runnable {
    public final SessionTask task;
    public final long timestamp;
    public final int eventId;
    public UpdateTask(int eventId, long timestamp, SessionTask task){
        this.task = task;
        this.eventId = eventId;
        this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        SessionTask task = this.task;
        String tag = LogTags.TAG;
        EventLogger logger = task.owner.host.eventLogger;
        EventRecord record = logger.createEvent((EventSource) logger.state.current);
        logger.dispatch(record, 1018, new EventPayload(record, eventId, timestamp));
    }
}
