/*
 * Each execute call sends one request and follows redirects itself, hop by hop, in one loop. Every
 * hop opens a fresh connection and sends the headers and optional body. It then either moves to
 * the Location target, or checks the status and content type, reads the possibly gzipped body up
 * to a size cap and builds an HttpResponse. All options live in one Settings object that the
 * builder-style methods change before execute. Execute may change it too, dropping the body when a
 * redirect turns the call into a GET.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A one-shot HTTP request on {@link HttpURLConnection}: set the options in {@link #request}
 * (also reachable as {@link #config} and {@link #options}), then {@link #execute()}. Redirects
 * are followed by default, statuses outside 200..399 throw {@link HttpStatusException}, and
 * bodies that are not text, XML or JSON are refused unless ignoreContentType is set.
 */
public class HttpRequest {

    /**
     * Method codes are 1-based indexes into METHOD_NAMES, which execute turns back into names.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_PUT = 3;
    public static final int METHOD_DELETE = 4;
    public static final int METHOD_PATCH = 5;
    public static final int METHOD_HEAD = 6;
    public static final int METHOD_OPTIONS = 7;
    public static final int METHOD_TRACE = 8;

    /**
     * The number of hops a single execute follows before it gives up with IOException.
     */
    private static final int MAX_REDIRECTS = 20;
    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS", "TRACE"};

    /** The options of a request. */
    public static final class Settings {
        public URL url;
        public int method = METHOD_GET;
        /**
         * Used for both the connect timeout and the read timeout, in milliseconds.
         */
        public int timeout = 30000;
        /**
         * The most body bytes kept, 2 MiB by default; zero or less means no limit (see readAll).
         */
        public int maxBodySize = 2 * 1024 * 1024;
        public boolean ignoreContentType;
        public boolean ignoreHttpErrors;
        public boolean followRedirects = true;
        /** Another name for ignoreContentType (WidgetUpdateThread sets it to load an icon). */
        public boolean lenient;
        public String requestBody;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public void addHeader(String name, String value) {
            this.headers.put(name, value);
        }
    }

    public final Settings request = new Settings();
    /**
     * config and options are the same object as request, so a change through any of them is seen
     * by all three.
     */
    public final Settings config = this.request;
    public final Settings options = this.request;
    private HttpResponse response;

    public HttpRequest(String url) {
        try {
            // A malformed URL fails here with IllegalArgumentException rather than at execute.
            this.request.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
    }

    public static HttpRequest connect(String url) {
        return new HttpRequest(url);
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest timeout(int millis) {
        this.request.timeout = millis;
        return this;
    }

    public HttpRequest setTimeout(int millis) {
        return timeout(millis);
    }

    public HttpRequest ignoreContentType() {
        this.request.ignoreContentType = true;
        return this;
    }

    public HttpRequest header(String name, String value) {
        this.request.addHeader(name, value);
        return this;
    }

    public HttpRequest method(int method) {
        this.request.method = method;
        return this;
    }

    public HttpRequest requestBody(String body) {
        this.request.requestBody = body;
        return this;
    }

    /** The response of the last {@link #execute()}, or null before it. */
    public HttpResponse response() {
        return this.response;
    }

    public HttpResponse send() throws IOException {
        return execute();
    }

    public HttpResponse execute() throws IOException {
        Settings s = this.request;
        URL url = s.url;
        // Clamps the code into the table: 5 gives index 4, "PATCH"; 0 or less gives GET, and 9 or
        // more gives TRACE.
        String methodName = METHOD_NAMES[Math.max(0, Math.min(METHOD_NAMES.length - 1, s.method - 1))];
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                // Redirects are handled by this loop, not by the connection, so the hop limit,
                // method change and body drop below apply.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(s.timeout);
                conn.setReadTimeout(s.timeout);
                conn.setRequestMethod(methodName);
                conn.setRequestProperty("Accept-Encoding", "gzip");
                for (Map.Entry<String, String> h : s.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                // Uses the method code, not methodName, so after a redirect switches a POST to
                // GET, it is the nulled body that stops a resend.
                boolean hasBody = s.requestBody != null && s.method != METHOD_GET && s.method != METHOD_HEAD;
                if (hasBody) {
                    conn.setDoOutput(true);
                    byte[] body = s.requestBody.getBytes(StandardCharsets.UTF_8);
                    // A fixed length lets the UTF-8 bytes stream out with their length stated up
                    // front.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
                int status = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                // 304 Not Modified carries no new target and is not followed. A 3xx without
                // Location, or any 3xx with followRedirects off, falls through to the status
                // check, which it passes because it is below 400.
                if (s.followRedirects && status >= 300 && status < 400 && status != 304 && location != null) {
                    // redirects counts the hops already followed, so 20 are followed and the 21st
                    // redirect throws.
                    if (redirects >= MAX_REDIRECTS) {
                        throw new IOException("Too many redirects occurred trying to load URL " + url);
                    }
                    // The Location is resolved against the current URL, so relative targets work;
                    // spaces become %20 first.
                    url = new URL(url, location.replace(" ", "%20"));
                    // A 303 always, and a 301 or 302 after a POST, continue as a GET without a
                    // body; every other case keeps the method and body.
                    if (status == 303 || ((status == 301 || status == 302) && s.method == METHOD_POST)) {
                        methodName = "GET";
                        s.requestBody = null;
                    }
                    // The finally block still disconnects this hop before the next one opens.
                    continue;
                }
                // Statuses below 200 and from 400 up throw unless ignoreHttpErrors is set.
                if ((status < 200 || status >= 400) && !s.ignoreHttpErrors) {
                    throw new HttpStatusException(status, url.toString(), "HTTP error fetching URL");
                }
                String contentType = conn.getContentType();
                // A missing content type is let through, and lenient or ignoreContentType each
                // skip the check.
                if (!s.ignoreContentType && !s.lenient && contentType != null && !isTextType(contentType)) {
                    throw new IOException("Unhandled content type " + contentType + " at URL " + url
                            + ". Must be text/*, application/xml, or application/*+xml");
                }
                // Error statuses only reach here when ignoreHttpErrors is set; a null stream
                // leaves the body empty.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] bytes = new byte[0];
                if (in != null) {
                    // Accept-Encoding was set by hand above, so a gzip body is unzipped here.
                    if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                        in = new GZIPInputStream(in);
                    }
                    bytes = readAll(in, s.maxBodySize);
                }
                HttpResponse res = new HttpResponse(url, status, conn.getResponseMessage(), contentType, bytes);
                // Keeps only the first value of each header. The null key, which HttpURLConnection
                // uses for the status line, is skipped.
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) {
                        res.headers.put(e.getKey(), e.getValue().get(0));
                    }
                }
                // Set only when a response is returned, so a thrown error leaves the previous
                // response in place.
                this.response = res;
                return res;
            } finally {
                conn.disconnect();
            }
        }
    }

    private static boolean isTextType(String contentType) {
        // Lowercases first so the prefixes match in any case: "application/rss+xml" passes through
        // the +xml rule, while "image/png" fails.
        String t = contentType.toLowerCase();
        return t.startsWith("text/") || t.startsWith("application/xml") || t.startsWith("application/xhtml+xml")
                || (t.startsWith("application/") && t.contains("+xml")) || t.startsWith("application/json");
    }

    private static byte[] readAll(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                // Truncates instead of failing: with max 10000, 9000 bytes held and 8192 just
                // read, only 1000 are written and reading stops.
                if (max > 0 && out.size() + n > max) {
                    out.write(buf, 0, max - out.size());
                    break;
                }
                out.write(buf, 0, n);
            }
        } finally {
            // Closes the stream in all cases, including when reading fails.
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return this.request.url.toString();
    }
}
