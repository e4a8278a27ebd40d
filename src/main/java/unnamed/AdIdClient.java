package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Access to the advertising id. The advertising-id service library is not part of this app, so
 * the service counts as unavailable (the ad code treats that as "no id").
 */
public final class AdIdClient {
    private AdIdClient() {
    }

    public static Object getInfo(Context context) throws IOException, ServicesUnavailableException {
        throw new ServicesUnavailableException(1);
    }

    public static boolean isDebugLoggingEnabled(Context context) throws IOException, ServicesUnavailableException {
        throw new ServicesUnavailableException(1);
    }
}
