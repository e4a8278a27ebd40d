package unnamed;

/** Turns raw bytes into the data type of a loader (e.g. a ByteBuffer). */
public interface BufferTypeConverter {
    Class getBufferType();

    Object wrap(byte[] buffer);
}
