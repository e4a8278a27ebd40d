package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;

/**
 * URL and user agent helpers of the ad components.
 */
public final class AdWebUtils {
    /**
     * The WebView user agent with the SDK version appended; the system property when WebView is
     * unavailable.
     */
    public String getUserAgent(Context context, String version) {
        String agent;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            agent = System.getProperty("http.agent", "");
        }
        return agent + " (Mobile; " + version + ")";
    }

    /**
     * True for ad request URLs of the ad servers.
     */
    public boolean isAdUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        return (host.equals("googleads.g.doubleclick.net") || host.endsWith(".googlesyndication.com"))
                && (path.startsWith("/mads/") || path.startsWith("/getconfig/"));
    }

    /**
     * True for click and conversion URLs of the ad servers.
     */
    public boolean isClickUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        return (host.endsWith("googleadservices.com") || host.endsWith("doubleclick.net"))
                && (path.startsWith("/pagead/") || path.startsWith("/aclk"));
    }
}
