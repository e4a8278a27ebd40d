package unnamed;

/** A store of values of one type (ComponentHolder makes type 6). */
public class ValueStore {
    public final byte type;

    public ValueStore(byte type) {
        this.type = type;
    }
}
