package unnamed;

/** Base of the data providers. */
public interface ProviderBase {
}
