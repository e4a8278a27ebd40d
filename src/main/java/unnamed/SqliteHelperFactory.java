package unnamed;

/**
 * Creates the helper of a database configuration.
 */
public interface SqliteHelperFactory {
    SqliteHelper createHelper(ReceiverRegistry configuration);
}
