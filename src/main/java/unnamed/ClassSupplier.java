package unnamed;

/** Loads an optional class (e.g. a video frame processor factory), or null when absent. */
public interface ClassSupplier {
    Object loadFrameProcessorFactory();
}
