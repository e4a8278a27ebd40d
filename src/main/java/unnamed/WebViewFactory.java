/*
 * Creates a WebView from the context, sets its JavaScript switch and background, and wraps it in a
 * WebViewHost.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Builds the web view of an ad component.
 */
public final class WebViewFactory {
    private WebViewFactory() {}

    public static WebViewHost create(Context context, ViewSpec spec, String url, boolean transparent,
            boolean hardwareAccelerated, Object a, Object b, EngineSettings settings, Object c,
            Object d, EventTracker tracker, Object e, Object f, Object g, Object h, Object i) {
        WebView webView = new WebView(context);
        // JavaScript is on when settings is null, and otherwise follows javascriptEnabled.
        webView.getSettings().setJavaScriptEnabled(settings == null || settings.javascriptEnabled);
        if (transparent) {
            // Color 0 is fully transparent, so content behind the view shows through.
            webView.setBackgroundColor(0);
        }
        return new WebViewHost(webView);
    }
}
