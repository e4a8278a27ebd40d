package unnamed;

/** A key of a creation extras map. */
public interface ExtrasKey {
}
