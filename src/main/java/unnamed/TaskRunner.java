/*
 * Runnable that sends one event through the session player's event dispatcher. kind chooses the
 * event code, the listener object and how the event time is taken. The constructors differ only in
 * how they set kind; their other arguments are not stored.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final byte kind;
    public final SessionTask task;

    /**
     * kind comes from the caller, and the fm argument is not kept.
     */
    public TaskRunner(SessionTask task, Object fm, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    /**
     * This overload always yields kind 0, that is event 1016.
     */
    public TaskRunner(SessionTask task, String str, long j, long j2) {
        this.kind = 0;
        this.task = task;
    }

    /**
     * This overload always yields kind 1, that is event 1021.
     */
    public TaskRunner(int i, long j, SessionTask task) {
        this.kind = 1;
        this.task = task;
    }

    @Override
    public final void run() {
        String str;
        switch (kind) {
            case 0: {
                str = Constants2.DEVICE_INFO;
                SessionTask task = this.task;
                EventDispatcher dispatcher = task.session.player.eventDispatcher;
                // Kind 0 sends event 1016 at the dispatcher's current event time.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1016, new ListenerAction((byte) 6));
                break;
            }
            case 1: {
                str = Constants2.DEVICE_INFO;
                SessionTask task = this.task;
                EventDispatcher dispatcher = task.session.player.eventDispatcher;
                // Kind 1 alone takes its time from the period tracker's current period, cast to
                // MediaSourceId, instead of currentEventTime.
                dispatcher.sendEvent(dispatcher.eventTimeFor((MediaSourceId) dispatcher.periodTracker.currentPeriod),
                        1021, new ListenerNotice((byte) 8));
                break;
            }
            case 2: {
                str = Constants2.DEVICE_INFO;
                SessionTask task = this.task;
                EventDispatcher dispatcher = task.session.player.eventDispatcher;
                // Kind 2 sends event 1019.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1019, new ListenerNotice((byte) 7));
                break;
            }
            case 3: {
                str = Constants2.DEVICE_INFO;
                SessionTask task = this.task;
                EventDispatcher dispatcher = task.session.player.eventDispatcher;
                // Kind 3 sends event 1030.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1030, new ListenerSignal((byte) 8));
                break;
            }
            default: {
                str = Constants2.DEVICE_INFO;
                SessionTask task = this.task;
                EventDispatcher dispatcher = task.session.player.eventDispatcher;
                // Kind 4, any larger kind and any negative byte send event 1015.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1015, new ListenerSignal((byte) 6));
                break;
            }
        }
    }
}
