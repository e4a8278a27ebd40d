package unnamed;

/**
 * A trigger to register: its URI.
 */
public final class TriggerInfo {
    public final String uri;

    public TriggerInfo(String uri) {
        this.uri = uri;
    }
}
