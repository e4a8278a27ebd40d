/*
 * Wraps a parsed URI together with its lowercased scheme, its host and its effective port.
 * Equality, hash and text all come from the URI itself.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/** An absolute http or https URL, as parsed by {@link HttpUrlBuilder}. */
public final class HttpUrl {

    public final URI uri;
    public final String scheme;
    public final String host;
    public final int port;

    public HttpUrl(URI uri) {
        this.uri = uri;
        this.scheme = uri.getScheme().toLowerCase();
        this.host = uri.getHost();
        int p = uri.getPort();
        this.port = p != -1 ? p : ("https".equals(this.scheme) ? 443 : 80);
    }

    public boolean isHttps() {
        return "https".equals(this.scheme);
    }

    public URL url() {
        try {
            return this.uri.toURL();
        } catch (MalformedURLException e) {
            // A URI that cannot become a URL surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public URI uri() {
        return this.uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).uri.equals(this.uri);
    }

    @Override
    public int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public String toString() {
        return this.uri.toString();
    }
}
