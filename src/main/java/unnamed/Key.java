package unnamed;

/** A cryptographic key held by a key manager. */
public interface Key {
}
