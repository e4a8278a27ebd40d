package unnamed;

/** Makes a new value on each call: get, or create, which defaults to get. */
public interface ValueFactory {
    Object get();

    default Object create() {
        return get();
    }
}
