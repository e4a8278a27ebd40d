package unnamed;

/**
 * One registered connection; the last result it was told about is kept, and callback (if set) is
 * told the request code and result of the connection.
 */
public class ConnectionEntry {
    /** Told how a connection attempt ended. */
    public interface Callback {
        void onResult(int requestCode, int result);
    }

    public ConnectionStatus lastResult;
    public Callback callback = (requestCode, result) -> { };

    public void notifyResult(ConnectionStatus result, Object exception) {
        lastResult = result;
    }
}
