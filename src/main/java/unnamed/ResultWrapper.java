package unnamed;

/**
 * A billing query answer with its kind.
 */
public final class ResultWrapper {
    public static final Object EMPTY_FACTORY = new Object();

    public final ResponseDefault value;
    public final byte kind;

    public ResultWrapper(ResponseDefault value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
