package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * The ad components' link to the outside: pings are not sent from this app, so every ping ends
 * as a permanent failure and is only logged. evaluate runs a script in the ad web view when one
 * is attached.
 */
public class ScriptBridge {
    public Object webView;

    public ResultStatus send(String url, Map headers) {
        Log.d("ScriptBridge", "ping not sent: " + url);
        return ResultStatus.PERMANENT_FAILURE;
    }

    public void evaluate(String script, android.webkit.ValueCallback<String> callback) {
        if (webView instanceof android.webkit.WebView) {
            android.webkit.WebView view = (android.webkit.WebView) webView;
            view.post(() -> view.evaluateJavascript(script, callback));
        }
    }
}
