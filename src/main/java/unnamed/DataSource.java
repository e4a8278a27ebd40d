package unnamed;

/** A source of data (see ExtendedSource). */
public interface DataSource {
}
