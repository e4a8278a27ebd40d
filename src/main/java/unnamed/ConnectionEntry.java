package unnamed;

/**
 * One registered connection; the last result it was told about is kept.
 */
public class ConnectionEntry {
    public ConnectionStatus lastResult;

    public void notifyResult(ConnectionStatus result, Object exception) {
        lastResult = result;
    }
}
