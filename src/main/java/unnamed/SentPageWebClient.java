/*
 * Watches a WebView load for an ImageDownloadTask, keeping the first .jpg resource URL it sees
 * and, once a page shows, either redirecting from a /sent/ page or sending its HTML to
 * PageHtmlCallback.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SentPageWebClient extends WebViewClient {
    public final ImageDownloadTask owner;
    public int sentCount = 0;

    public SentPageWebClient(ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (url.endsWith(".jpg") && this.owner.url == null) {
            this.owner.url = url;
        }

    }

    // On the first "/sent/" page, reloads the part of the URL before it with JavaScript on; otherwise reads the page HTML.
    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (url.contains("/sent/") && this.sentCount == 0) {
            int end = url.indexOf("/sent/") + 1;
            String baseUrl = url.substring(0, end);
            view.stopLoading();
            view.getSettings().setJavaScriptEnabled(true);
            view.loadUrl(baseUrl);
            // The counter limits the redirect to one; later pages take the HTML branch.
            ++this.sentCount;
        } else {
            view.evaluateJavascript("document.documentElement.outerHTML", new PageHtmlCallback(this));
        }

    }
}
