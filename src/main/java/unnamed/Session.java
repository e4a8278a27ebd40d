package unnamed;

/** A session with an id and the time it started. */
public class Session {
    public final String id;
    public final long startTime;

    public Session(String id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }
}
