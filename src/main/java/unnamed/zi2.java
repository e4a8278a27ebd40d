package unnamed;

/** Provides a value. */
public interface zi2 {
    Object i();
}
