package unnamed;

/**
 * The client crash reports are sent through. There is no crash-reporting service in this app:
 * the client is never connected and delivered reports go nowhere.
 */
public class ReportClient {
    public volatile boolean connected;
    public final ReportChannel channel = new ReportChannel(this);

    public void deliver(int eventCode, int subCode, byte[] payload) {
    }
}
