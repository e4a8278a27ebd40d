/*
 * Holds the finished response: the final URL after redirects, the status, the first value of each
 * header and the body bytes as read. body decodes those bytes with the charset found in the
 * content type.
 */
package unnamed;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The response of an {@link HttpRequest}: final URL, status, headers and the whole body. */
public class HttpResponse {

    /**
     * Finds charset= anywhere in the content type, ignoring case and skipping an opening quote.
     * Group 1 stops at whitespace, a comma, a semicolon or a quote, so "text/html;
     * charset=\"UTF-8\"" gives UTF-8.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)\\bcharset=\\s*(?:[\"'])?([^\\s,;\"']*)");

    public final URL url;
    public final int statusCode;
    public final String statusMessage;
    public final String contentType;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] bodyBytes;

    public HttpResponse(URL url, int statusCode, String statusMessage, String contentType, byte[] bodyBytes) {
        this.url = url;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.contentType = contentType;
        this.bodyBytes = bodyBytes;
    }

    public URL url() {
        return this.url;
    }

    public int statusCode() {
        return this.statusCode;
    }

    public String contentType() {
        return this.contentType;
    }

    public String header(String name) {
        // A linear search that ignores case, since header names are stored as the server sent
        // them; the first match in insertion order wins.
        for (Map.Entry<String, String> e : this.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The charset named by the content type, or null. */
    public String charset() {
        if (this.contentType == null) {
            return null;
        }
        Matcher m = CHARSET.matcher(this.contentType);
        if (m.find()) {
            return m.group(1).trim().replace("charset=", "");
        }
        return null;
    }

    public byte[] bodyAsBytes() {
        // Returns the array itself, not a copy, so changes made to it show in later reads and in
        // body.
        return this.bodyBytes;
    }

    public byte[] bodyBytes() {
        return this.bodyBytes;
    }

    /** The body decoded with the response charset (UTF-8 when none or unknown). */
    public String body() {
        Charset cs = StandardCharsets.UTF_8;
        String name = charset();
        if (name != null) {
            try {
                cs = Charset.forName(name);
            } catch (RuntimeException e) {
                cs = StandardCharsets.UTF_8;
            }
        }
        return new String(this.bodyBytes, cs);
    }
}
