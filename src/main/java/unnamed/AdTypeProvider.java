package unnamed;

/**
 * Supplies one value on request. Implementers override one of get, create or provide; each default
 * forwards to the next, so the one that is overridden answers all three.
 */
public interface AdTypeProvider {
    default Object get() {
        return create();
    }

    default Object create() {
        return provide();
    }

    default Object provide() {
        return get();
    }
}
