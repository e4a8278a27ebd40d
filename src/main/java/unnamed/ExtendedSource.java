package unnamed;

/**
 * Marker interface extending {@link DataSource}.
 */
public interface ExtendedSource extends DataSource {
}
