package unnamed;

/** Parameters of a consume call: the purchase token. */
public final class ConsumeRequest {
    public final byte kind;
    public String token;

    public ConsumeRequest(byte kind) {
        this.kind = kind;
    }
}
