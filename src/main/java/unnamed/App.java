package unnamed;

/**
 * The process-wide services of the ad components (one instance, reachable under each of its
 * names): failure logging and the URL helpers. Nothing leaves the app.
 */
public final class App {
    public static final App INSTANCE = new App();
    public static final App instance = INSTANCE;
    public static final App APP = INSTANCE;
    public static final App B = INSTANCE;
    public static final App current = INSTANCE;
    public static final AppGraph graph = AppGraph.instance;

    public final AppLog crashReporter = new AppLog("CrashReporter");
    public final AppLog exceptionReporter = crashReporter;
    public final AppLog errorReporter = crashReporter;
    public final AppLog logger = new AppLog("Ads");
    public final AppLog h = crashReporter;
    public final AdIntentLauncher intentLauncher = new AdIntentLauncher();
    public final AdWebUtils utils = new AdWebUtils();
    /** The main-thread helpers; all of UriUtils is static, so no instance is kept. */
    public final UriUtils uriUtils = null;

    private App() {
    }
}
