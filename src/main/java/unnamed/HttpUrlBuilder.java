/*
 * Keeps the last successfully parsed URI: parse checks and stores it, and build wraps it in a new
 * HttpUrl. Calling build before any parse throws IllegalStateException, and a failed parse leaves
 * the earlier result in place.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Parses a URL string, optionally relative to a base, into an {@link HttpUrl}. Only http and
 * https are accepted; anything else throws IllegalArgumentException. Characters a URI does not
 * allow (spaces, non-ASCII text) are percent-encoded.
 */
public final class HttpUrlBuilder {

    private URI parsed;

    public HttpUrlBuilder(byte kind) {
    }

    public HttpUrlBuilder parse(HttpUrl base, String input) {
        String text = input.trim();
        URI uri;
        try {
            if (base != null) {
                uri = base.uri.resolve(encode(text));
            } else {
                URL url = new URL(text);
                // Without a base the text must be absolute. Both steps throw on bad input, and the
                // catch turns any failure into IllegalArgumentException.
                uri = new URI(encode(text));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid URL: " + input, e);
        }
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new IllegalArgumentException("Invalid URL host: " + input);
        }
        this.parsed = uri;
        return this;
    }

    private static String encode(String s) throws URISyntaxException {
        StringBuilder sb = new StringBuilder();
        for (int c : s.codePoints().toArray()) {
            // Control characters, space, non-ASCII and characters a URI forbids become %XX of
            // their UTF-8 bytes, so "a b" gives "a%20b" and "é" gives "%C3%A9". '%' itself is
            // kept, so already encoded input stays as it is.
            if (c <= ' ' || c >= 127 || c == '"' || c == '<' || c == '>' || c == '{' || c == '}' || c == '|' || c == '\\' || c == '^' || c == '`') {
                for (byte b : new String(Character.toChars(c)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.appendCodePoint(c);
            }
        }
        return sb.toString();
    }

    public HttpUrl build() {
        if (this.parsed == null) {
            throw new IllegalStateException("no URL parsed");
        }
        return new HttpUrl(this.parsed);
    }
}
