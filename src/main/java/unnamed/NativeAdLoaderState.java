package unnamed;

/**
 * The state of a native ad loader: its component, its reporter and the holder of the app's
 * listener. Loads change it only under its lock.
 */
public class NativeAdLoaderState {
    public Object component;
    public Object reporter;
    public Object listenerHolder;
}
