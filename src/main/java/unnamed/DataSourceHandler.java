package unnamed;

/**
 * A provider whose current value can also be read as a snapshot.
 */
public interface DataSourceHandler extends AdTypeProvider {
    default Object snapshot() {
        return get();
    }
}
