/*
 * Writes single bytes, byte arrays and 16- or 32-bit integers to a wrapped stream, splitting
 * integers into bytes in the order held by the public order field. Because order is read on every
 * call, changing it affects later writes.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
    public final OutputStream out;
    public ByteOrder order;

    /**
     * Passes the slice straight to the wrapped stream instead of FilterOutputStream's default,
     * which writes one byte at a time.
     */
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
    }

    public EndianOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.out = outputStream;
        this.order = byteOrder;
    }

    public final void writeByte(int i) throws IOException {
        this.out.write(i);
    }

    /**
     * Example: writeInt(0x01020304) writes 04 03 02 01 when little-endian and 01 02 03 04 when
     * big-endian. With a null order nothing is written.
     */
    public final void writeInt(int i) throws IOException {
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(i & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write((i >>> 16) & 255);
            this.out.write((i >>> 24) & 255);
            return;
        }
        if (this.order == ByteOrder.BIG_ENDIAN) {
            this.out.write((i >>> 24) & 255);
            this.out.write((i >>> 16) & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write(i & 255);
        }
    }

    public final void writeShort(short s) throws IOException {
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            // The short widens to a sign-extended int, but the 255 masks keep only bits 0-7 and
            // 8-15, so -2 (0xFFFE) still writes FE FF when little-endian.
            this.out.write(s & 255);
            this.out.write((s >>> 8) & 255);
        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            this.out.write((s >>> 8) & 255);
            this.out.write(s & 255);
        }
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        this.out.write(bArr);
    }
}
