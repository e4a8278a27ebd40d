package unnamed;

/** A named marker value (see SemaphoreConstants). */
public final class Symbol {
    public final String name;
    public final byte kind;

    public Symbol(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }
}
