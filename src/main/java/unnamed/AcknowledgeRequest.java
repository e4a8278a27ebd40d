package unnamed;

/** Parameters of an acknowledge call: the purchase token. */
public final class AcknowledgeRequest {
    public final byte kind;
    public String token;

    public AcknowledgeRequest(byte kind) {
        this.kind = kind;
    }
}
