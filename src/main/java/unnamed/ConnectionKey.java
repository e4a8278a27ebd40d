/*
 * A map key for connections: two keys are equal when their API names are equal and their options
 * are equal or both null.
 */
package unnamed;

import java.util.Objects;

/**
 * Identifies one API connection by API name and options.
 */
public final class ConnectionKey {
    public final String api;
    public final Object options;

    public ConnectionKey(String api, Object options) {
        this.api = api;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey other = (ConnectionKey) o;
        // api is dereferenced, so a key with a null api throws here.
        return api.equals(other.api) && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(api, options);
    }
}
