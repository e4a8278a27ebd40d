/*
 * Marker interface that is a ProviderBase and adds no members of its own.
 */
package unnamed;

public interface DataProvider extends ProviderBase {
}
