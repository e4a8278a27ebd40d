/*
 * Encodes protocol buffer varints and tags directly to out, and sizes them ahead of writing with
 * static helpers that need no stream. A tag is the field number shifted left three bits with the
 * wire type in the low bits. 32-bit values are written through the 64-bit path as unsigned.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protocol buffer wire data to a stream and computes encoded sizes. writer is the holder
 * nested messages are written through.
 */
public final class CodedSizes {
    public final OutputStream out;
    public PayloadHolder writer;

    public CodedSizes(OutputStream out) {
        this.out = out;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeUInt32SizeNoTag(fieldNumber << 3);
    }

    public static int computeUInt32SizeNoTag(int value) {
        // Each varint byte carries seven bits, so the size is the number of 7-bit groups up to the
        // highest set bit; e.g. 300 has bits above bit 7 but none above bit 14, giving 2, and any
        // negative value gives 5.
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    public static int computeUInt64SizeNoTag(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        return computeUInt32SizeNoTag(length) + length;
    }

    public void writeUInt32NoTag(int value) throws IOException {
        // Masking with 0xFFFFFFFFL keeps a negative int as its unsigned 32-bit pattern, so -1
        // takes five bytes, not ten.
        writeUInt64NoTag(value & 0xFFFFFFFFL);
    }

    public void writeUInt64NoTag(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            // The low seven bits are written with the high bit set to mark that more bytes follow,
            // and the final byte has it clear; e.g. 300 writes 0xAC then 0x02.
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }
}
