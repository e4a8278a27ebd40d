package unnamed;

/** Holds the WebView's WebkitToCompatConverterBoundaryInterface (delegate). */
public final class ConverterHolder {
    public final Object delegate;

    public ConverterHolder(Object delegate) {
        this.delegate = delegate;
    }
}
