package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web view that runs the ads javascript, with its message handlers by path.
 */
public final class JavascriptEngine {
    public WebViewHost webView;
    public final Map<String, Object> handlers = new ConcurrentHashMap<>();
    public volatile boolean loaded;

    public void registerHandler(String path, Object handler) {
        handlers.put(path, handler);
    }

    public static void runOnUi(Runnable task) {
        UriUtils.UI_HANDLER.post(task);
    }
}
