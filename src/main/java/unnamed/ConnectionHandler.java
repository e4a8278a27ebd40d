package unnamed;

import android.os.Handler;

/**
 * The connection side of a service client: the handler its callbacks are posted on, the media
 * session it serves and the measurement service it reports to.
 */
public class ConnectionHandler {
    public final Handler handler;
    public SessionWrapper session;
    public MeasurementService service;

    public ConnectionHandler(Handler handler) {
        this.handler = handler;
    }
}
