package unnamed;

/** A source (see ExtendedSource2). */
public interface Source2 {
}
