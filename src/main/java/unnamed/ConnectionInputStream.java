/*
 * Presents an HTTP connection's response body as an input stream, using the error stream when
 * getInputStream throws and rethrowing when there is no error stream; close shuts the stream and
 * then disconnects the connection.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ConnectionInputStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public ConnectionInputStream(HttpURLConnection conn) throws IOException {
        super(streamOf(conn));
        this.connection = conn;
    }

    // Falls back to the error stream when the response has no regular body.
    private static InputStream streamOf(HttpURLConnection conn) throws IOException {
        try {
            return conn.getInputStream();
        } catch (IOException e) {
            InputStream errorStream = conn.getErrorStream();
            // A null error stream means there is no body to fall back on, so the original
            // exception propagates.
            if (errorStream == null) {
                throw e;
            }
            return errorStream;
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();
        this.connection.disconnect();
    }
}
