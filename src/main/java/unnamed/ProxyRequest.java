/*
 * Immutable vy5 request built from a config, a session, a state and a boxed request code that may
 * be null. Each getter returns its constructor argument; session has no getter here.
 */
package unnamed;

public final class ProxyRequest extends vy5 {
    public final lz5 config;
    public final d54 session;
    public final rb6 requestState;
    public final Integer requestCode;

    public ProxyRequest(lz5 config, d54 session, rb6 requestState, Integer requestCode) {
        this.config = config;
        this.session = session;
        this.requestState = requestState;
        this.requestCode = requestCode;
    }

    @Override
    public final Integer getRequestCode() {
        return this.requestCode;
    }

    @Override
    public final rb6 getRequestState() {
        return this.requestState;
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }
}
