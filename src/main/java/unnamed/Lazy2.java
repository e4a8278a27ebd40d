package unnamed;

/** A value computed on first read. */
public interface Lazy2 {
    Object getValue();
}
