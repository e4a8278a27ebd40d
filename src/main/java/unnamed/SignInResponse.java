package unnamed;

/**
 * The answer to a sign-in: its result and, on success, the account response.
 */
public class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse accountResponse;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse accountResponse) {
        this.connectionResult = connectionResult;
        this.accountResponse = accountResponse;
    }
}
