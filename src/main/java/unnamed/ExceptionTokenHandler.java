/*
 * Passes the outcomes of a token fetch to a Dispatcher. An exception is forwarded as is, and a
 * record with status 4 that the validator does not want refreshed completes the dispatcher with an
 * AuthToken.
 */
package unnamed;

public final class ExceptionTokenHandler implements ResultListener4 {
    public final TokenValidator filter;

    public final Dispatcher callback;

    @Override
    public final boolean onException(final Exception ex) {
        this.callback.setException(ex);
        return true;
    }

    @Override
    public final boolean onToken(final InstallationRecord record) {
        // Returns false and leaves the dispatcher untouched when the status differs, a refresh is
        // wanted or the token is null; a null token also logs a warning.
        if (record.status == 4 && !this.filter.shouldRefresh(record)) {
            final String token = record.authToken;
            if (token != null) {
                final long expiresIn = record.expiresIn;
                final long createdAt = record.createdAt;
                final AuthToken result = new AuthToken(expiresIn, createdAt, token);
                this.callback.setResult(result);
                return true;
            }
            Logger2.logWarning("Null token");
        }
        return false;
    }

    public ExceptionTokenHandler(final TokenValidator validator, final Dispatcher dispatcher) {
        this.filter = validator;
        this.callback = dispatcher;
    }
}
