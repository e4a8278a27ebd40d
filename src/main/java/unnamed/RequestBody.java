package unnamed;

/** A request body held in memory, with its content type (may be null). */
public final class RequestBody {

    /** Start offset of the content in {@link #content}; bodies always use the whole array. */
    public static final int marker = 0;

    public final MediaType contentType;
    public final int byteCount;
    public final byte[] content;

    public RequestBody(MediaType contentType, int byteCount, byte[] content) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
    }

    public long contentLength() {
        return this.byteCount;
    }
}
