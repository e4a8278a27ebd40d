package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Web page client of the data-source checks. Kind 1 belongs to a {@link SiteFetchTask}: once
 * the page has loaded and run its scripts, the addresses of its images are collected into the
 * task's imageUrls, which the task waits for. Kind 0 (the address dialog's page) only loads.
 */
public final class PageLoadClient extends WebViewClient {

    private static final String COLLECT_IMAGES = "(function(){var a=[];var im=document.images;"
            + "for(var i=0;i<im.length;i++){if(im[i].currentSrc||im[i].src){a.push(im[i].currentSrc||im[i].src);}}"
            + "return JSON.stringify(a);})()";

    public final Object owner;
    public final byte kind;

    public PageLoadClient(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.kind != 1) {
            return;
        }
        final SiteFetchTask task = (SiteFetchTask) this.owner;
        view.evaluateJavascript(COLLECT_IMAGES, value -> {
            if (value == null || "null".equals(value)) {
                return;
            }
            try {
                // The result is the JSON text of a string holding the JSON array.
                String json = value.startsWith("\"") ? new JSONArray("[" + value + "]").getString(0) : value;
                JSONArray array = new JSONArray(json);
                List<String> urls = task.imageUrls;
                synchronized (urls) {
                    for (int i = 0; i < array.length(); i++) {
                        String src = array.getString(i);
                        if (!urls.contains(src)) {
                            urls.add(src);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
