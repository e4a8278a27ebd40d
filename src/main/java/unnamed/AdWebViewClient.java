package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that tells loadCallback when a page has finished loading.
 */
public class AdWebViewClient extends WebViewClient {
    public EngineCallback loadCallback;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EngineCallback callback = loadCallback;
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
