package unnamed;

/**
 * Holds the store of the current sessions.
 */
public final class SessionHolder {
    public final Object store;

    public SessionHolder(Object store) {
        this.store = store;
    }
}
