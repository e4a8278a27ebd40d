package unnamed;

/**
 * Told how loading the javascript engine ended.
 */
public interface JavascriptCallback {
    void reportError(String where, Throwable error);

    /** Loading failed; the caller goes on without the engine. */
    void fallback();

    default void onLoaded(JavascriptEngine engine) {
    }
}
