package unnamed;

import java.util.List;

/**
 * Runs when the engine took too long to load: unless it loaded meanwhile, the failure is reported
 * and the caller falls back.
 */
public final class EngineTimeoutRunnable implements Runnable {
    public final JavascriptFactoryParams params;
    public final JavascriptCallback callback;
    public final JavascriptEngine engine;
    public final List tokens;
    public final long startTimestamp;
    public final byte kind;

    public EngineTimeoutRunnable(JavascriptFactoryParams params, JavascriptCallback callback,
            JavascriptEngine engine, List tokens, long startTimestamp, byte kind) {
        this.params = params;
        this.callback = callback;
        this.engine = engine;
        this.tokens = tokens;
        this.startTimestamp = startTimestamp;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (engine.loaded) {
            return;
        }
        // Marked so that a load that ends after the fallback is not reported as well.
        engine.loaded = true;
        long waited = System.currentTimeMillis() - startTimestamp;
        AdLogger.log("loadJavascriptEngine > timed out after " + waited + " ms");
        callback.reportError("SdkJavascriptFactory.loadJavascriptEngine.timeout",
                new java.util.concurrent.TimeoutException("Javascript engine load timed out"));
        callback.fallback();
    }
}
