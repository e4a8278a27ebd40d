package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.Set;

/**
 * A client session with a remote service. There is no remote service outside the app, so a
 * session never connects.
 */
public class ServiceSession {
    public Set scopes = Collections.emptySet();
    public boolean connected;
    public int minApkVersion = 12451000;

    public boolean isConnected() {
        return connected;
    }

    /**
     * Asks for the remote service with the account and scopes.
     */
    public void connect(AccountAccessor account, Set scopes) {
        this.scopes = scopes != null ? scopes : Collections.emptySet();
    }

    public void warn(String message) {
        Log.w("ServiceSession", message);
    }

    /** The lowest Play services version the session works with. */
    public int j() {
        return minApkVersion;
    }
}
