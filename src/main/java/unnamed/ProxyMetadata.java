/*
 * Subclass of MetadataBaseImpl that adds no members, so all its behaviour is inherited.
 */
package unnamed;

public final class ProxyMetadata extends MetadataBaseImpl {
}
