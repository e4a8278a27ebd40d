/*
 * Sample output that discards everything it receives. Format and metadata calls do nothing and
 * appended samples are skipped. Reads land in a reusable 4096-byte scratch buffer that each call
 * overwrites.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class ScratchTrackOutput implements SampleOutput {
    public final byte[] scratch = new byte[4096];

    @Override
    public void appendSample(Buffer2 source, int byteCount, int sampleBytesWritten) {
        source.skip(byteCount);
    }

    @Override
    public void format(Frame format) {
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption cryptoData) {
    }

    @Override
    public int readFromSource(SampleInput input, int length, boolean allowEndOfInput) throws IOException {
        // At most 4096 bytes per call, so a request for 10000 consumes 4096 and the caller must
        // loop for the rest.
        int iMin = Math.min(4096, length);
        int i = input.read(0, scratch, iMin);
        if (i == -1) {
            if (!allowEndOfInput) {
                throw new EOFException();
            }
            return -1;
        }
        return i;
    }
}
