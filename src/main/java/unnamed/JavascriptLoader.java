package unnamed;

/**
 * Loads HTML into the engine's web view on the main thread.
 */
public final class JavascriptLoader implements Runnable {
    public final JavascriptEngine engine;
    public final String html;
    public final byte kind;

    public JavascriptLoader(JavascriptEngine engine, String html, byte kind) {
        this.engine = engine;
        this.html = html;
        this.kind = kind;
    }

    @Override
    public void run() {
        WebViewHost webView = engine.webView;
        if (webView != null) {
            webView.loadData(html, "text/html", "UTF-8");
        }
    }
}
