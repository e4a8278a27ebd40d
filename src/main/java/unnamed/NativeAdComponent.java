package unnamed;

/**
 * What a native ad is built from.
 */
public class NativeAdComponent {
    public final Provider configuration;
    public final Provider listener;

    public NativeAdComponent(Provider configuration, Provider listener) {
        this.configuration = configuration;
        this.listener = listener;
    }
}
