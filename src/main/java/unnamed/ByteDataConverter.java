package unnamed;

import java.nio.ByteBuffer;

/** Converts byte arrays to a loader's data: kind 5 wraps them in a ByteBuffer. */
public final class ByteDataConverter implements BufferTypeConverter {
    public final byte kind;

    public ByteDataConverter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Class getBufferType() {
        return kind == 5 ? ByteBuffer.class : byte[].class;
    }

    @Override
    public Object wrap(byte[] buffer) {
        return kind == 5 ? ByteBuffer.wrap(buffer) : buffer;
    }
}
