package unnamed;

/**
 * Gives the API key of a web service the app calls. No API keys are bundled with this build, so
 * every key is empty and those services answer with an error.
 */
public final class ApiKeyProvider {
    private ApiKeyProvider() {
    }

    public static String get(String name) {
        return "";
    }
}
