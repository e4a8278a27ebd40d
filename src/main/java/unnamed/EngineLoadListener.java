/*
 * Carries the load start time, callback and engine of one engine load. onLoaded acts once per
 * engine: it checks the engine's loaded flag, sets the flag, logs the elapsed milliseconds and
 * hands the engine to the callback.
 */
package unnamed;

import java.util.List;

/**
 * Told when the engine's page has loaded; marks the engine loaded and passes it on.
 */
public final class EngineLoadListener {
    public final JavascriptFactoryParams params;
    public final List tokens;
    public final long startTimestamp;
    public final JavascriptCallback callback;
    public final JavascriptEngine engine;

    public EngineLoadListener(JavascriptFactoryParams params, List tokens, long startTimestamp,
            JavascriptCallback callback, JavascriptEngine engine) {
        this.params = params;
        this.tokens = tokens;
        this.startTimestamp = startTimestamp;
        this.callback = callback;
        this.engine = engine;
    }

    public void onLoaded() {
        // EngineTimeoutRunnable sets this same flag, so whichever of the two runs first wins and
        // the later one returns without reporting.
        if (engine.loaded) {
            return;
        }
        engine.loaded = true;
        AdLogger.log("Javascript engine loaded in " + (System.currentTimeMillis() - startTimestamp) + " ms");
        callback.onLoaded(engine);
    }
}
