/*
 * Wraps a GeneratedMessage2 by passing it unchanged to the base constructor.
 */
package unnamed;

public final class MetadataWrapper extends LiteWrapperBase {
    public MetadataWrapper(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
