package unnamed;

/** Creates an object. */
public interface jx2 {
    Object d();
}
