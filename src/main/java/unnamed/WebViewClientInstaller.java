/*
 * A runnable that makes a WebViewHolder the client of its WebView. A nonzero mode only re-posts a
 * mode-0 copy onto the holder's executor, so the install runs there. Mode 0 works under the
 * holder's lock: it keeps any replaced client in originalClient, installs the holder and calls
 * onClientInstalled.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientInstaller implements Runnable {
    public final byte mode;
    public final WebViewHolder holder;

    public WebViewClientInstaller(WebViewHolder webViewHolder, byte b) {
        this.mode = b;
        this.holder = webViewHolder;
    }

    @Override
    public final void run() {
        WebViewHolder webViewHolder;
        if (this.mode != (byte) 0) {
            webViewHolder = this.holder;
            WebViewClientInstaller webViewClientInstaller = new WebViewClientInstaller(this.holder, (byte) 0);
            webViewHolder.executor.execute(webViewClientInstaller);
            return;
        }
        webViewHolder = this.holder;
        // Holding the lock makes the read of the current client and its replacement one step for
        // code that synchronizes on the same lock.
        synchronized (webViewHolder.lock) {
            WebView webView = webViewHolder.webView;
            // A holder without a WebView has nothing to install, so the run ends.
            if (webView == null) {
                return;
            }
            WebViewClient webViewClient;
            try {
                AdUtilities utilities = App.instance.utilities;
                webViewClient = webView.getWebViewClient();
            } catch (IllegalStateException e) {
                // If the current client cannot be read, the run ends without installing anything.
                return;
            }
            // The identity check makes repeat runs harmless: once the holder is installed, nothing
            // changes and onClientInstalled is not called again.
            if (webViewClient != webViewHolder) {
                // With no client set, originalClient keeps whatever it held before.
                if (webViewClient != null) {
                    webViewHolder.originalClient = webViewClient;
                }
                webView.setWebViewClient(webViewHolder);
                webViewHolder.onClientInstalled();
            }
        }
    }
}
