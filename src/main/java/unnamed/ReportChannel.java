package unnamed;

/**
 * One report on its way out: the serialized payload and its event and sub codes; send() hands
 * it to the client, finish() clears the channel for the next report.
 */
public class ReportChannel {
    public final ReportClient client;
    public byte[] payload;
    public int subCode;
    public int eventCode;

    public ReportChannel(ReportClient client) {
        this.client = client;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void send() {
        client.deliver(eventCode, subCode, payload);
    }

    public void finish() {
        payload = null;
        subCode = 0;
        eventCode = 0;
    }
}
