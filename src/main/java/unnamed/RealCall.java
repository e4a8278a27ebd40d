/*
 * Runs one HTTP request over HttpURLConnection and follows redirects itself. The reply becomes a
 * Response1 whose body is read fully into memory. execute runs on the caller's thread; enqueue
 * runs on client.executor and reports to a Callback. Only one of the two can be called on an
 * instance, and only once. cancel may come from another thread: it sets canceled and disconnects
 * the live connection, and run turns the failure that follows into IOException("Canceled").
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One execution of a {@link Request2}: synchronously with {@link #execute()} or on the client's
 * threads with {@link #enqueue(Callback)}. A cancelled call disconnects and reports an
 * IOException("Canceled").
 */
public class RealCall {

    /** Receives the outcome of an enqueued call on a worker thread. */
    public interface Callback {
        /**
         * Receives the IOException of a failed or cancelled run, and also any IOException thrown
         * by onResponse.
         */
        void onFailure(RealCall call, IOException e);

        /**
         * If this throws IOException, the worker passes it to onFailure, so one call can reach
         * both methods.
         */
        void onResponse(RealCall call, Response1 response) throws IOException;
    }

    public final HttpClient client;
    public final Request2 request;
    /**
     * Both fields are volatile because cancel reads and writes them on a thread other than the one
     * running run.
     */
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;
    /**
     * Guarded by the monitor of this. Set by the first execute or enqueue, so a second call of
     * either throws.
     */
    private boolean executed;

    public RealCall(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    public final Request2 request() {
        return this.request;
    }

    /**
     * Disconnecting the connection in use unblocks a pending read or write in run, which then
     * fails and is reported as Canceled.
     */
    public final void cancel() {
        this.canceled = true;
        HttpURLConnection c = this.connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public final boolean isCanceled() {
        return this.canceled;
    }

    public final Response1 execute() throws IOException {
        // The check and the set happen under one lock, so two threads cannot both start the call.
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        return run();
    }

    public final void enqueue(final Callback callback) {
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        // An IOException from run goes to onFailure, and onResponse is called only with a response
        // in hand.
        this.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                Response1 response;
                try {
                    response = RealCall.this.run();
                } catch (IOException e) {
                    callback.onFailure(RealCall.this, e);
                    return;
                }
                try {
                    callback.onResponse(RealCall.this, response);
                } catch (IOException e) {
                    callback.onFailure(RealCall.this, e);
                }
            }
        });
    }

    private Response1 run() throws IOException {
        if (this.canceled) {
            throw new IOException("Canceled");
        }
        URL url = this.request.url.url();
        String method = this.request.method;
        RequestBody body = this.request.body;
        // Each pass opens a new connection, and a followed redirect continues with the new URL.
        // Passes run with redirects 0 to 20, so a 21st redirect response throws "Too many
        // follow-up requests: 21".
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Published so that cancel can disconnect it. The finally block clears it again.
            this.connection = conn;
            try {
                // Redirects are handled by this loop, so HttpURLConnection must not follow them on
                // its own.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(this.client.connectTimeout);
                conn.setReadTimeout(this.client.readTimeout);
                conn.setRequestMethod(method);
                Headers headers = this.request.headers;
                for (int i = 0; i < headers.size(); i++) {
                    conn.addRequestProperty(headers.name(i), headers.value(i));
                }
                if (body != null) {
                    // A Content-Type header already on the request takes precedence over the
                    // body's media type.
                    if (body.contentType != null && headers.get("Content-Type") == null) {
                        conn.setRequestProperty("Content-Type", body.contentType.toString());
                    }
                    conn.setDoOutput(true);
                    // Fixed-length streaming sends exactly body.byteCount bytes without buffering.
                    // The write below must supply that many, starting at RequestBody.marker.
                    conn.setFixedLengthStreamingMode(body.byteCount);
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body.content, RequestBody.marker, body.byteCount);
                    } finally {
                        out.close();
                    }
                }
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                // 304 Not Modified is never followed. A 3xx response without a Location header is
                // returned as the response.
                if (this.client.followRedirects && code >= 300 && code < 400 && code != 304 && location != null) {
                    if (redirects >= 20) {
                        throw new IOException("Too many follow-up requests: " + (redirects + 1));
                    }
                    // Location is resolved against the current URL, so a relative target such as
                    // "/next" keeps the host.
                    url = new URL(url, location);
                    // A 303 always becomes a GET without a body. A 301 or 302 does so only for
                    // methods other than GET and HEAD. Codes 307 and 308 keep both method and
                    // body. For example, a POST answered with 302 is resent as a GET with no body.
                    if (code == 303 || ((code == 301 || code == 302) && !"GET".equals(method) && !"HEAD".equals(method))) {
                        method = "GET";
                        body = null;
                    }
                    continue;
                }
                Headers responseHeaders = new Headers();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    // HttpURLConnection lists the status line under a null key. Skipping that key
                    // keeps only real headers.
                    if (e.getKey() == null) {
                        continue;
                    }
                    for (String v : e.getValue()) {
                        responseHeaders.add(e.getKey(), v);
                    }
                }
                // For codes 400 and above the body comes from the error stream. That stream can be
                // null, which leaves the body empty.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] bytes = new byte[0];
                if (in != null) {
                    try {
                        bytes = StreamUtil.readBytes(in);
                    } finally {
                        in.close();
                    }
                }
                // A cancel that arrives while the body is read may not raise an error, so the flag
                // is checked again before returning.
                if (this.canceled) {
                    throw new IOException("Canceled");
                }
                MediaType type = null;
                String contentType = conn.getContentType();
                if (contentType != null) {
                    try {
                        type = MediaType.parse(contentType);
                    } catch (IllegalArgumentException e) {
                        type = null;
                    }
                }
                return new Response1(this.request, code, conn.getResponseMessage(), responseHeaders, new Response1.Body(type, bytes));
            } catch (IOException e) {
                // After a cancel, any IO failure is reported as Canceled, with the original
                // exception kept as the cause.
                if (this.canceled) {
                    throw new IOException("Canceled", e);
                }
                throw e;
            } finally {
                // This also runs when a redirect continues the loop, so each connection is closed
                // before the next one opens.
                conn.disconnect();
                this.connection = null;
            }
        }
    }
}
