package unnamed;

import java.io.IOException;

/** The input an extractor reads media data from. */
public interface ExtractorInput {
    /** Reads up to length bytes into target; returns the count, or -1 at the end of input. */
    int read(byte[] target, int offset, int length) throws IOException;

    /** The position of the next byte to read. */
    long getPosition();
}
