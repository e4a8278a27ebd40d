package unnamed;

/**
 * A media session wrapped around its player.
 */
public class SessionWrapper {
    public final Player player;

    public SessionWrapper(Player player) {
        this.player = player;
    }

    /**
     * The player of a session and the dispatcher of its values.
     */
    public static final class Player {
        public final QueuedDispatcher dispatcher;

        public Player(QueuedDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
