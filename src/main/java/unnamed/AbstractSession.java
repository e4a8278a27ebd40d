package unnamed;

/** Base of a session. */
public abstract class AbstractSession {
}
