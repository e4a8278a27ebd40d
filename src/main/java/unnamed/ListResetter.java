package unnamed;

/** Returns the object to its starting state. */
public interface ListResetter {
    void reset();
}
