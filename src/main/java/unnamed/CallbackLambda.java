package unnamed;

/** A callback object identified by its kind byte. */
public final class CallbackLambda {
    public final byte kind;

    public CallbackLambda(byte kind) {
        this.kind = kind;
    }
}
