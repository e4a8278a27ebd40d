package unnamed;

import java.io.IOException;

/** A source of bytes read in chunks. */
public interface ReadableInput {
    /**
     * Reads up to length bytes into buffer at offset; returns the number read, or -1 at the end
     * of the input.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
