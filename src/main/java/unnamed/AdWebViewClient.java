package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that tells loadCallback when a page has finished loading.
 */
public class AdWebViewClient extends WebViewClient {
    public EngineCallback loadCallback;

    /**
     * A GMSG message from the ad's JavaScript. No GMSG handlers are registered in this app, so
     * the message is only logged.
     */
    public void handleGmsg(Uri uri) {
        AdLogger.debug("Received GMSG: " + uri);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EngineCallback callback = loadCallback;
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
