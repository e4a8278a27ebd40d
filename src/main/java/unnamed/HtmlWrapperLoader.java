package unnamed;

/**
 * Loads the page at path into the engine's web view on the main thread.
 */
public final class HtmlWrapperLoader implements Runnable {
    public final JavascriptEngine engine;
    public final String path;
    public final byte kind;

    public HtmlWrapperLoader(JavascriptEngine engine, String path, byte kind) {
        this.engine = engine;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        WebViewHost webView = engine.webView;
        if (webView != null) {
            webView.loadUrl(path);
        }
    }
}
