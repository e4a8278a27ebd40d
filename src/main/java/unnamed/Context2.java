package unnamed;

/**
 * Options of the signals client that the host app passes in.
 */
public class Context2 {
    public boolean asyncEnabled;

    public Context2() {}

    public Context2(boolean asyncEnabled) {
        this.asyncEnabled = asyncEnabled;
    }

    public boolean isAsyncEnabled() {
        return asyncEnabled;
    }
}
