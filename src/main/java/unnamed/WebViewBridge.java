/*
 * Holds a web view and an optional client reference; evaluate runs script in that view and ignores
 * its result.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Evaluates script strings in its web view.
 */
public class WebViewBridge {
    public final WebView webView;
    public AdWebViewClient webViewClient;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    public void evaluate(String script) {
        webView.evaluateJavascript(script, null);
    }
}
