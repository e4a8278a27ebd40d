package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

/**
 * A web view and its context, for evaluating scripts and recording clicks: the click URL goes
 * through the transformer (or gets the click signals added) and is then recorded.
 */
public class WebBridge {
    /** Adds the click signals to a click URL. */
    public interface ClickSignals {
        Uri addSignals(Uri uri, Context context, View view, Object activity) throws ClickSignalException;
    }

    /** Records a click on its URL. */
    public interface ClickRecorder {
        void record(String url, Object a, Object b, Object c);
    }

    public final WebView webView;
    public final Context context;
    public UriTransformer transformer;
    /** Without a signal source the URL is left as it is. */
    public ClickSignals signals = (uri, ctx, view, activity) -> uri;
    /** There is no ad server to record the click with, so it is only logged. */
    public ClickRecorder clickRecorder = (url, a, b, c) -> AdLogger.debug("Click recorded: " + url);

    public WebBridge(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }
}
