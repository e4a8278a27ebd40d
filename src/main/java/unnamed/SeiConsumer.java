package unnamed;

/** Receives a sample time with its data buffer. */
public interface SeiConsumer {
    void h(long timeUs, Buffer2 buffer);
}
