package unnamed;

/** Told of a successful result. */
public interface ab4 {
    void j(Object result);
}
