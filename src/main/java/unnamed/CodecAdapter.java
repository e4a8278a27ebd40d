package unnamed;

/** The decoder a VideoBufferDropper drops output buffers of. */
public interface CodecAdapter {
    void dropOutputBuffer(int index);
}
