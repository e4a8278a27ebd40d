package unnamed;

import java.io.IOException;

/** Reads a stream and can seek in it. */
public interface StreamSeeker {
    long read(StreamInput input) throws IOException;

    void startSeek(long position);

    SeekIndex createSeekIndex();
}
