/*
 * Collects written bytes in arrays borrowed from a pool: each write first makes room, then lets
 * ByteArrayOutputStream copy the bytes, and close hands the last array back and leaves buf null,
 * so nothing may be written afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A ByteArrayOutputStream whose buffers come from (and go back to) a byte-array pool, to avoid
 * garbage when reading response bodies.
 */
public final class PooledStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;
    private final LunarTermTable pool;

    public PooledStream(LunarTermTable pool, int size) {
        this.pool = pool;
        this.buf = pool.get(Math.max(size, DEFAULT_SIZE));
    }

    private void expand(int extra) {
        if (count + extra <= buf.length) {
            return;
        }
        // Asks for twice the needed size (e.g. count 300 and 10 more bytes asks for 620), and
        // returns the old array only after its bytes are copied.
        byte[] newBuf = pool.get((count + extra) * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.put(buf);
        buf = newBuf;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }

    @Override
    public void close() throws IOException {
        pool.put(buf);
        buf = null;
        super.close();
    }
}
