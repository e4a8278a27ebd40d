package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * Watches the page an image was shared from: remembers the first image or video the page loads
 * and, when the page has finished, hands it to the download task and ends its wait.
 */
public final class SentPageWebClient extends WebViewClient {
    public final ImageDownloadTask task;
    private String mediaUrl;

    public SentPageWebClient(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mediaUrl == null && isMedia(url)) {
            mediaUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mediaUrl != null) {
            task.url = mediaUrl;
        }
        task.cancelled = true;
    }

    private static boolean isMedia(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".webp") || path.endsWith(".mp4")
                || path.endsWith(".cmfv");
    }
}
