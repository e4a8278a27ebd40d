package unnamed;

/**
 * The upload backend: its encoder configuration.
 */
public class TransportContext {
    public final ObjectWrapper encoderConfig;

    public TransportContext(ObjectWrapper encoderConfig) {
        this.encoderConfig = encoderConfig;
    }
}
