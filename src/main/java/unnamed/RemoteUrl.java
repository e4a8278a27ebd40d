/*
 * Holds a URL either parsed or as raw text, and compares and hashes by the text form so it can
 * serve as a cache key.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/** A URL to fetch, used as a cache key by its string form. */
public final class RemoteUrl {
    public final URL url;
    public final String stringUrl;

    public RemoteUrl(URL url) {
        this.url = url;
        this.stringUrl = url.toString();
    }

    /**
     * Parsing is deferred. toURL parses anew on every call and can throw for malformed text.
     */
    public RemoteUrl(String stringUrl) {
        this.url = null;
        this.stringUrl = stringUrl;
    }

    public URL toURL() throws MalformedURLException {
        return url != null ? url : new URL(stringUrl);
    }

    @Override
    public boolean equals(Object o) {
        // A URL-built instance and a string-built one with the same text are equal, which matches
        // hashCode.
        return o instanceof RemoteUrl && stringUrl.equals(((RemoteUrl) o).stringUrl);
    }

    @Override
    public int hashCode() {
        return stringUrl.hashCode();
    }

    @Override
    public String toString() {
        return stringUrl;
    }
}
