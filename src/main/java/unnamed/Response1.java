package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The response of a {@link RealCall}: status, headers and the whole body. */
public final class Response1 implements Closeable {

    /** A response body held in memory. */
    public static final class Body {
        public final MediaType contentType;
        public final byte[] bytes;

        public Body(MediaType contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public byte[] bytes() {
            return this.bytes;
        }

        /** The body decoded with the charset of its content type, else UTF-8. */
        public String readString() {
            Charset cs = this.contentType != null ? MediaType.charsetOf(this.contentType) : null;
            return new String(this.bytes, cs != null ? cs : StandardCharsets.UTF_8);
        }

        public String string() {
            return readString();
        }
    }

    public final Request2 request;
    public final int code;
    public final String message;
    public final boolean successful;
    public final Headers headers;
    public final Body body;

    public Response1(Request2 request, int code, String message, Headers headers, Body body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.successful = code >= 200 && code < 300;
        this.headers = headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    @Override
    public void close() {
    }
}
