package unnamed;

/** The details of a session (see SessionBase2.getSessionInfo). */
public class SessionInfo {
}
