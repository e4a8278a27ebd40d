package unnamed;

/** The result of setting up a WebView. */
public final class WebViewInitResult {
    public final boolean initialized;

    public WebViewInitResult(boolean initialized) {
        this.initialized = initialized;
    }
}
