/*
 * HTTP response body read from the call's second source, wrapped together with this body and then
 * buffered. Content length and type are parsed from the header strings on every call, giving -1 or
 * null when a header is absent or malformed.
 */
package unnamed;

public final class StreamedResponseBody extends HttpBody {

    public final ExchangeCall call;
    public final String contentLengthString;
    public final String contentTypeString;
    public final BufferedBodySource source;

    public StreamedResponseBody(ExchangeCall call, String contentType, String contentLength) {
        this.call = call;
        this.contentTypeString = contentType;
        this.contentLengthString = contentLength;
        // Index 1 of call.sources is read here, so the list needs at least two entries.
        RawSource source = (RawSource) call.sources.get(1);
        BodySourceWrapper peekableBuffer = new BodySourceWrapper(source, this);
        this.source = new BufferedBodySource(peekableBuffer);
    }

    @Override
    public long getContentLength() {
        long contentLength = -1;
        if (contentLengthString != null) {
            byte[] sharedBytes = HttpUtil.SHARED_BYTES;
            try {
                // "1024" gives 1024, while "abc", an absent header or a value beyond the long
                // range gives -1.
                contentLength = Long.parseLong(contentLengthString);
            } catch (NumberFormatException e) {
                // unparsable length stays -1
            }
        }
        return contentLength;
    }

    @Override
    public ContentType getContentType() {
        if (null == contentTypeString) {
            return null;
        }
        ContentTypeCompanion companion = ContentType.COMPANION;
        try {
            // A malformed type such as "text" makes parse throw IllegalArgumentException, which is
            // turned into null.
            return ContentTypes.parse(contentTypeString);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public BodySource getBodySource() {
        return source;
    }
}
