package unnamed;

import java.lang.ref.WeakReference;

/**
 * Passes GMSG URLs from an ad's JavaScript to the client of the web view in webViewRef.
 */
public class GmsgRelay {
    public final ViewRef webViewRef;

    public GmsgRelay(WebViewBridge bridge) {
        this.webViewRef = new ViewRef(bridge);
    }

    /**
     * The relayed web view.
     */
    public static final class ViewRef {
        public final Object view;

        public ViewRef(Object view) {
            this.view = view;
        }
    }
}
