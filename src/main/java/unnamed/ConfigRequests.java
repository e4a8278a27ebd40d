package unnamed;

import android.content.Context;

/**
 * Requests of the configuration service. No configuration service is set up in this build, so a
 * fetch finds no configuration and returns null, which the ConfigFetcher treats as missing.
 */
public final class ConfigRequests {
    private ConfigRequests() {
    }

    public static FetchedConfig fetch(Context context, String packageName, String versionCode) {
        return null;
    }
}
