/*
 * Static entry points that check WebView feature support before calling into the provider factory.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.util.WeakHashMap;

public abstract class WebViewCompat {
    /**
     * Weak keys let a WebView be collected even while its adapter is cached.
     */
    public static final WeakHashMap viewCache;
    static {
        Uri.parse("*");
        Uri.parse("");
        viewCache = new WeakHashMap();
    }

    public static WebViewAdapter getWebViewAdapter(WebView webView) {
        // Adapters are cached per WebView only when the feature is supported.
        if (WebViewFeatures.ADAPTER_CACHING.isSupported()) {
            WeakHashMap viewCache = WebViewCompat.viewCache;
            WebViewAdapter wbLib = (WebViewAdapter) viewCache.get(webView);
            if (wbLib == null) {
                wbLib = new WebViewAdapter(WebViewProviderHolder.FACTORY.createWebView(webView));
                viewCache.put(webView, wbLib);
            }
            return wbLib;
        }
        // Without the feature a new adapter is made on every call, so callers get a different
        // instance each time.
        return new WebViewAdapter(WebViewProviderHolder.FACTORY.createWebView(webView));
    }

    public static String getVariationsHeader2() {
        if (WebViewFeatures.VARIATIONS_HEADER.isSupported()) {
            return WebViewProviderHolder.FACTORY.getStatics().getVariationsHeader();
        }
        // Throws when the feature is unsupported, so callers must handle the exception rather than
        // a null.
        throw WebViewFeatures.unsupportedOperation();
    }
}
