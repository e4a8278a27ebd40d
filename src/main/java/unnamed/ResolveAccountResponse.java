package unnamed;

import android.os.IBinder;

/**
 * The answer to resolving the account of a sign-in: its result and the binder of the account
 * accessor.
 */
public class ResolveAccountResponse {
    public final ConnectionResult connectionResult;
    public final IBinder accountAccessor;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accountAccessor) {
        this.connectionResult = connectionResult;
        this.accountAccessor = accountAccessor;
    }
}
