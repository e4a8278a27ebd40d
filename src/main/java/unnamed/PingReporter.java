package unnamed;

/**
 * Creates pings: small key/value reports of browser-tab navigation.
 */
public class PingReporter {
    public Ping newPing() {
        return new Ping(this);
    }

    /** Receives a submitted ping. Reporting is off in this build, so nothing is sent. */
    public void send(Ping ping) {
    }
}
