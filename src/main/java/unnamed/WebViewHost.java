/*
 * Wraps one WebView together with the AdWebViewClient the constructor installs on it, so that
 * view's page events reach client; the load calls go straight to the web view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * Owns the web view of an ad component and its client.
 */
public class WebViewHost {
    public final WebView webView;
    public final AdWebViewClient client = new AdWebViewClient();
    /**
     * setOverlay only stores this value; the host does not add it to the view.
     */
    public Object overlay;

    public WebViewHost(WebView webView) {
        this.webView = webView;
        webView.setWebViewClient(client);
    }

    public View getView() {
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public AdWebViewClient getWebViewClient() {
        return client;
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setOverlay(Object overlay) {
        this.overlay = overlay;
    }
}
