package unnamed;

/**
 * Error reporting policy of a parser lifecycle; kind selects the policy.
 */
public final class ErrorCallbacks {
    public final byte kind;

    public ErrorCallbacks(byte kind) {
        this.kind = kind;
    }
}
