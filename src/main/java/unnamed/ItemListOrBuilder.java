/*
 * Marker interface that adds no members beyond BaseMessageOrBuilder.
 */
package unnamed;

public interface ItemListOrBuilder extends BaseMessageOrBuilder {
}
