/*
 * Answers a reload request from the page by reloading the engine's script path.
 */
package unnamed;

import java.util.Map;

/**
 * Handles the page's /requestReload message by loading the script path again.
 */
public final class ReloadHandler {
    public final JavascriptFactoryParams params;
    public final JavascriptEngine engine;
    public final HandlerWrapper monitor;

    public ReloadHandler(JavascriptFactoryParams params, JavascriptEngine engine, HandlerWrapper monitor) {
        this.params = params;
        this.engine = engine;
        this.monitor = monitor;
    }

    public void handle(Map<String, String> message) {
        WebViewHost host = engine.webView;
        // The reload is posted to the UI thread only while the engine has a web view; otherwise
        // the message has no effect.
        if (host != null) {
            JavascriptEngine.runOnUi(new HtmlWrapperLoader(engine, params.path, (byte) 23));
        }
    }
}
