package unnamed;

import java.io.IOException;

/** Extracts the tracks of a media stream. */
public interface MediaExtractor {
    void init(ExtractorOutputSink output);

    long read(StreamInput input) throws IOException;

    void startSeek(long position);

    default void release() {
    }
}
