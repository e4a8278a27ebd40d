/*
 * Performs one blocking HTTP exchange with HttpURLConnection and packages the answer as a
 * StackResponse. execute merges the headers, opens and configures the connection and writes a POST
 * body if there is one. It then reads the status and header fields and, when the status allows a
 * body, returns the body stream still open for the caller to read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP stack over HttpURLConnection.
 */
public final class ClientApi {
    public final byte kind;

    public ClientApi(byte kind) {
        this.kind = kind;
    }

    /**
     * Sends the request with its own headers plus the extra ones and returns the status, the
     * response headers and the body stream. HEAD requests, 1xx, 204 and 304 answers have no body.
     */
    public static StackResponse execute(QueueMessage request, Map<String, String> additionalHeaders) throws IOException {
        Map<String, String> headers = new HashMap<>(request.headers);
        // Extra headers go in last, so on a duplicate name they replace the request's own value.
        headers.putAll(additionalHeaders);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Applies the process-wide default redirect policy to this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        connection.setConnectTimeout(request.timeoutMs);
        connection.setReadTimeout(request.timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Any method other than POST is sent as GET.
        if (request.method == QueueMessage.POST) {
            connection.setRequestMethod("POST");
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.bodyContentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        int status = connection.getResponseCode();
        // -1 means the reply was not valid HTTP; the connection is closed before failing.
        if (status == -1) {
            connection.disconnect();
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<HttpHeader> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line is listed under a null key; skipping it keeps only named headers,
            // one entry per value.
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    responseHeaders.add(new HttpHeader(header.getKey(), value));
                }
            }
        }
        // Example: 101, 204 and 304 give hasBody false and a content length of -1, while 200 or
        // 404 go on to read a stream.
        boolean hasBody = !(status >= 100 && status < 200) && status != 204 && status != 304;
        if (!hasBody) {
            connection.disconnect();
            return new StackResponse(status, responseHeaders, -1, null);
        }
        InputStream body;
        try {
            // getInputStream throws for error statuses such as 404, and the error stream then
            // carries the body.
            body = connection.getInputStream();
        } catch (IOException e) {
            body = connection.getErrorStream();
        }
        return new StackResponse(status, responseHeaders, connection.getContentLength(), body);
    }
}
