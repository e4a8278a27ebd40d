/*
 * Accepts only byte[] models and hands each to the converter, which gives a ByteBuffer for kind 5
 * and the same array otherwise.
 */
package unnamed;

/** Loads byte-array models as the converter's data type. */
public final class ByteDataLoader implements DataLoader {
    public final ByteDataConverter converter;
    public final byte kind;

    public ByteDataLoader(ByteDataConverter converter, byte kind) {
        this.converter = converter;
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof byte[];
    }

    public Object load(byte[] model) {
        return converter.wrap(model);
    }
}
