package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view and its context, for evaluating scripts.
 */
public class WebBridge {
    public final WebView webView;
    public final Context context;

    public WebBridge(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }
}
