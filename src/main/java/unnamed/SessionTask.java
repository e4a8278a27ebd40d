package unnamed;

import android.os.Handler;

/**
 * A task of a playback session, with the owner whose host sends its events.
 */
public class SessionTask {
    /** Where the events of the session go. */
    public static final class Host {
        public EventDispatcher dispatcher = new EventDispatcher();
        public Object eventLogger;
    }

    /** The owner of the task. */
    public static final class Owner {
        public final Host host = new Host();
    }

    /** The player of the session. */
    public static final class Player {
        public EventDispatcher eventDispatcher = new EventDispatcher();
    }

    /** The session the task runs in. */
    public static final class Session {
        public final Player player = new Player();
    }

    public final Owner owner = new Owner();
    public final Session session = new Session();
    public Handler handler;
    public Object fragment;
}
