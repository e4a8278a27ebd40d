/*
 * Static helpers moving bytes between streams, buffers and files. readToBuffer drains a stream
 * through a shared 16384-byte scratch array into a heap or direct buffer, and toByteArray hands
 * out or copies a buffer's bytes. writeToFile and mapFile work through a RandomAccessFile channel
 * and close both in a finally block, ignoring close errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class IoBuffers {
    /**
     * Holds at most one spare scratch array; getAndSet(null) takes it exclusively, so concurrent
     * reads never share an array, and a caller that finds the slot empty allocates its own.
     */
    public static final AtomicReference bufferPool = new AtomicReference();

    public static ByteBuffer readToBuffer(InputStream stream, boolean heap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16384);
        byte[] b = (byte[]) bufferPool.getAndSet(null);
        if (b == null) {
            b = new byte[16384];
        }
        try {
            int bytesRead;

            while ((bytesRead = stream.read(b)) >= 0) {
                out.write(b, 0, bytesRead);
            }
        } finally {
            // Set back in finally so a failed read still returns the array; when several callers
            // finish, the last set keeps the slot.
            bufferPool.set(b);
        }
        byte[] bytes = out.toByteArray();
        if (heap) {
            return ByteBuffer.wrap(bytes);
        }
        ByteBuffer bb = ByteBuffer.allocateDirect(bytes.length);
        bb.put(bytes);
        // put left the position at the end, so without the rewind a reader would see no remaining
        // bytes.
        return rewind(bb);
    }

    /**
     * position is called through Buffer, where the method returns Buffer on every Java version,
     * hence the cast back to ByteBuffer.
     */
    public static ByteBuffer rewind(ByteBuffer byteBuffer) {
        return (ByteBuffer) ((Buffer) byteBuffer).position(0);
    }

    public static byte[] toByteArray(ByteBuffer buffer) {
        ByteArraySlice byteArraySlice = null;

        if (!buffer.isReadOnly() && buffer.hasArray()) {
            final byte[] array = buffer.array();
            final int arrayOffset = buffer.arrayOffset();
            final int limit = buffer.limit();
            byteArraySlice = new ByteArraySlice();
            byteArraySlice.bytes = array;
            byteArraySlice.offset = arrayOffset;
            byteArraySlice.limit = limit;
        }
        // The backing array is returned as is only for a writable, array-backed buffer with offset
        // 0 and limit equal to the array length. Otherwise the bytes from 0 to limit are copied
        // through a read-only view, leaving the caller's position untouched; a 100-byte array
        // wrapped with limit 60 yields a new 60-byte array.
        if (byteArraySlice == null || (byteArraySlice.offset != 0 || byteArraySlice.limit != byteArraySlice.bytes.length)) {
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            byte[] byteArray = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(byteArray);
            return byteArray;
        } else {
            return buffer.array();
        }
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        // Writing starts at position 0 whatever the caller left, so everything up to the limit is
        // written.
        rewind(buffer);

        RandomAccessFile raf = null;
        FileChannel c = null;

        try {
            raf = new RandomAccessFile(file, "");
            c = raf.getChannel();
            c.write(buffer);
            // force(false) pushes the content to the storage device without also forcing metadata.
            c.force(false);
            c.close();
            raf.close();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static MappedByteBuffer mapFile(File file) throws IOException {
        RandomAccessFile raf = null;
        FileChannel c = null;
        try {
            long size = file.length();
            // FileChannel.map cannot map more than Integer.MAX_VALUE bytes, and an empty file is
            // rejected before any channel is opened.
            if (size > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            } else if (size == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }
            raf = new RandomAccessFile(file, "");
            c = raf.getChannel();
            MappedByteBuffer buffer;
            // load() asks for the pages to be brought into memory; the mapping stays valid after
            // the finally block closes the channel and file.
            buffer = c.map(FileChannel.MapMode.READ_ONLY, 0L, size).load();
            return buffer;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
