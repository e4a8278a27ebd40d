/*
 * Reads an input stream fully into one byte array. It fills a queue of buffers that grow in size,
 * then joins them, and it refuses input longer than Integer.MAX_VALUE minus 8 bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class InputStreamUtils {

    public static final int ZERO = 0;

    static {
        new StreamSink();
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        inputStream.getClass();
        ArrayDeque arrayDeque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first buffer size comes out as the 128-byte minimum.
        int log2 = Integer.highestOneBit(0);
        int nextBufferSize = Math.min(8192, Math.max(128, log2 + log2));
        int totalRead = ZERO;
        // Buffer sizes grow four times while under 4096 bytes, then double: 128, 512, 2048, 8192,
        // 16384 and so on. Total capacity stays below the array size limit.
        while (totalRead < 2147483639) {
            int add = Math.min(nextBufferSize, 2147483639 - totalRead);
            byte[] bytes = new byte[add];
            arrayDeque.add(bytes);
            int offset = 0;
            while (offset < add) {
                int read = inputStream.read(bytes, offset, add - offset);
                // For example, with 300 input bytes the 128-byte buffer fills, then the 512-byte
                // buffer gets 172 bytes before end of stream, and the two are joined into 300
                // bytes.
                if (read == -1) {
                    return InputStreamUtils.joinBuffers(arrayDeque, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            nextBufferSize = NumberUtils.saturatedCast((long) nextBufferSize * (nextBufferSize < 4096 ? 4 : 2));
        }
        // After exactly the maximum number of bytes, one extra byte means the input cannot fit in
        // an array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return InputStreamUtils.joinBuffers(arrayDeque, 2147483639);
    }

    /**
     * Joins queued buffers into an array of exactly length bytes. An empty queue gives an empty
     * array.
     */
    public static byte[] joinBuffers(ArrayDeque deque, int length) {
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] bytes = (byte[])deque.remove();
        int byteCount = bytes.length;
        // A single buffer that is exactly full is returned without copying.
        if (byteCount == length) {
            return bytes;
        }
        // Copies the first buffer into the result, truncating or zero-padding it to length. When
        // the first buffer is only partly filled, remaining is not positive and nothing else is
        // copied.
        byte[] copy = Arrays.copyOf(bytes, length);
        int remaining = length - byteCount;
        while (remaining > 0) {
            bytes = (byte[])deque.remove();
            // The last buffer may be only partly filled, so only the bytes still needed are copied
            // from it.
            int count = Math.min(remaining, (int)bytes.length);
            System.arraycopy(bytes, ZERO, copy, length - remaining, count);
            remaining -= count;
        }
        return copy;
    }
}
