package unnamed;

import java.util.Set;

/**
 * Runs the sign-in of a client: callbacks is the client told the outcome, scopes the requested
 * scopes, signInClient the connection closed once the sign-in is answered.
 */
public class SignInCoordinator {
    public final ClientHolder callbacks;
    public final Set scopes;
    public final SignInClient signInClient;

    public SignInCoordinator(ClientHolder callbacks, Set scopes, SignInClient signInClient) {
        this.callbacks = callbacks;
        this.scopes = scopes;
        this.signInClient = signInClient;
    }

    /**
     * The connection a sign-in runs over.
     */
    public interface SignInClient {
        void disconnect();
    }
}
