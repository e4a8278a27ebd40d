package unnamed;

import java.util.Set;

/**
 * Connection state of one API client: the registry and client it belongs to, the key it is
 * registered under, and the account and scopes to connect with once connected.
 */
public class ClientHolder {
    public Object registry;
    public Object client;
    public Object payload;
    public boolean connected;
    public Object pendingAccount;
    public Object pendingScopes;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public ConnectionResult lastFailure;

    /**
     * The connection failed: the client is no longer connected and the result is kept.
     */
    public void onConnectionFailed(ConnectionResult result) {
        connected = false;
        lastFailure = result;
    }
}
