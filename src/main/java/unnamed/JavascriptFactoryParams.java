package unnamed;

import android.content.Context;

/**
 * What the javascript engine is built from: the context, the web view settings and the path or
 * HTML of the script to load.
 */
public final class JavascriptFactoryParams {
    public final Context context;
    public final EngineSettings settings;
    public final String path;

    public JavascriptFactoryParams(Context context, EngineSettings settings, String path) {
        this.context = context;
        this.settings = settings;
        this.path = path;
    }
}
