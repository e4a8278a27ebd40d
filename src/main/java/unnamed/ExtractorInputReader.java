/*
 * Declares operations over a byte source: full and partial reads, peeks with their own resettable
 * position, skips, and queries for position, length and buffered position.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInputReader extends ReadableInput {
    void readFromBuffer(final int offset, final byte[] buffer, final int length) throws IOException;

    /**
     * The parameter order differs: buffer comes before offset here and in tryPeekFully, but after
     * offset in readFromBuffer, peekInto and writeBuffered.
     */
    boolean readFully(final byte[] buffer, final int offset, final int length, final boolean allowEndOfInput) throws IOException;

    int peekInto(final int offset, final byte[] buffer, final int length) throws IOException;

    void resetPeekPosition();

    int readUnsignedByte() throws IOException;

    long getPosition();

    long getLength();

    long getBufferedPosition();

    void skipFully(final int length) throws IOException;

    void writeBuffered(final int offset, final byte[] buffer, final int length) throws IOException;

    void advancePeekPosition(final int length) throws IOException;

    boolean trySkip(final int length, final boolean allowEndOfInput) throws IOException;

    boolean tryPeekFully(final byte[] buffer, final int offset, final int length, final boolean allowEndOfInput) throws IOException;
}
