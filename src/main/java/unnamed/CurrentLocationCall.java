package unnamed;

/** The remote call that asks for the current location with options, cancelled through token. */
public final class CurrentLocationCall {
    public final CurrentLocationOptions options;
    public final Object token;
    public final byte kind;

    public CurrentLocationCall(CurrentLocationOptions options, Object token, byte kind, boolean unused) {
        this.options = options;
        this.token = token;
        this.kind = kind;
    }
}
