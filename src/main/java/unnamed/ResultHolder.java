package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a result: value for a plain result, resultRef for one set later, and for a connection
 * the status with the id of the client it belongs to.
 */
public class ResultHolder {
    public Object value;
    public final AtomicReference<Object> resultRef = new AtomicReference<>();
    public ConnectionStatus connectionResult;
    public int clientId;

    public ResultHolder() {
    }

    public ResultHolder(Object value) {
        this.value = value;
    }

    public ResultHolder(ConnectionStatus connectionResult, int clientId) {
        this.connectionResult = connectionResult;
        this.clientId = clientId;
    }
}
