package unnamed;

/**
 * Closes an overlay session on the thread it is posted to.
 */
public class SessionCloser implements Runnable {
    public final OverlaySession session;
    public final Object handler;
    public final byte kind;

    public SessionCloser(OverlaySession session, Object handler, byte kind) {
        this.session = session;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.close();
    }
}
