package unnamed;

import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Receives the HTML of the page an image was shared from (the JSON string evaluateJavascript
 * returns). The first media the page names (og:video, og:image, a video or an img) becomes the
 * download task's url unless one is known already, and the task's wait for the page ends.
 */
public final class PageHtmlCallback implements ValueCallback<String> {
    public final SentPageWebClient client;

    public PageHtmlCallback(SentPageWebClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        ImageDownloadTask task = client.owner;
        String html = decode(value);
        if (html != null && task.url == null) {
            String media = findMedia(Jsoup.parse(html, task.pageUrl));
            if (media != null) {
                task.url = media;
            }
        }
        task.cancelled = true;
    }

    /** The text of a JSON string literal; null for null, "null" or anything else. */
    private static String decode(String value) {
        if (value == null || !value.startsWith("\"")) {
            return null;
        }
        try {
            return new JSONArray("[" + value + "]").getString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String findMedia(Document document) {
        String[][] queries = {
                {"meta[property=og:video]", "content"},
                {"meta[property=og:video:url]", "content"},
                {"meta[property=og:image]", "content"},
                {"video[src]", "src"},
                {"video source[src]", "src"},
                {"img[src]", "src"},
        };
        for (String[] query : queries) {
            for (Element element : document.select(query[0])) {
                String url = element.absUrl(query[1]);
                if (url.isEmpty()) {
                    url = element.attr(query[1]);
                }
                if (url.startsWith("http")) {
                    return url;
                }
            }
        }
        return null;
    }
}
