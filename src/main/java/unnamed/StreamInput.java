package unnamed;

import java.io.IOException;

/** Input an extractor reads from. */
public interface StreamInput {
    int read(byte[] buffer, int offset, int length) throws IOException;

    long getPosition();

    long getLength();
}
