package unnamed;

/** Receives a sample time with its data buffer. */
public interface l1 {
    void h(long timeUs, Buffer2 buffer);
}
