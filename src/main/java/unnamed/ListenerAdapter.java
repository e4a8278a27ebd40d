package unnamed;

/** A shared listener object identified by its kind byte; it ignores what it is told. */
public final class ListenerAdapter {
    public final byte kind;

    public ListenerAdapter(byte kind) {
        this.kind = kind;
    }
}
