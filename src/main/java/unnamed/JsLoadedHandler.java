/*
 * Marks the engine loaded when the page reports that its script has loaded, then notifies the
 * callback. The message contents are not read.
 */
package unnamed;

import java.util.Map;

/**
 * Handles the page's /jsLoaded message: the engine is ready.
 */
public final class JsLoadedHandler {
    public final JavascriptFactoryParams params;
    public final long startTimestamp;
    public final JavascriptCallback callback;
    public final JavascriptEngine engine;

    public JsLoadedHandler(JavascriptFactoryParams params, long startTimestamp,
            JavascriptCallback callback, JavascriptEngine engine) {
        this.params = params;
        this.startTimestamp = startTimestamp;
        this.callback = callback;
        this.engine = engine;
    }

    public void handle(Map<String, String> message) {
        // The loaded flag makes onLoaded run once, even if the page reports loading again.
        if (!engine.loaded) {
            engine.loaded = true;
            callback.onLoaded(engine);
        }
    }
}
