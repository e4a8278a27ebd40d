package unnamed;

/** Keeps track of the current session. */
public interface SessionHandler {
    void setCurrentSession(Session session);
}
