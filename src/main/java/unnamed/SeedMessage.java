/*
 * Parses a variations header with a small protobuf wire-format reader: parseFrom walks tag by tag
 * with a shared one-element position array, collects field 1 and field 3 values from plain varint
 * or packed length-delimited encodings, and steps over every other field with skipField. A private
 * copy of the input is kept untouched, so toBytes returns exactly what was parsed, independent of
 * the lists. The helpers throw ProtoParseException when input ends mid-field or is malformed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WebView variations header as a message: the variation ids (field 1) and the trigger
 * variation ids (field 3), both repeated int32, packed or not. Fields it does not know are kept,
 * so {@link #toBytes()} gives back the bytes it was parsed from.
 */
public final class SeedMessage implements SeedBytes {
    public final List<Integer> variationIds = new ArrayList<>();
    public final List<Integer> triggerVariationIds = new ArrayList<>();
    private final byte[] bytes;

    private SeedMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SeedMessage parseFrom(byte[] data, ProtoRegistry registry) throws ProtoParseException {
        SeedMessage message = new SeedMessage(Arrays.copyOf(data, data.length));
        // One-element array so the static helpers can advance the shared read position.
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = readVarint(data, pos);
            // Field number is in the upper bits, wire type in the low three; e.g. tag 0x0A gives
            // field 1, wire type 2 (packed).
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            List<Integer> target = field == 1 ? message.variationIds : field == 3 ? message.triggerVariationIds : null;
            if (target != null && wireType == 0) {
                // The cast keeps the low 32 bits, so a negative int32 written as a ten-byte varint
                // comes back as the same negative int.
                target.add((int) readVarint(data, pos));
            } else if (target != null && wireType == 2) {
                int length = readLength(data, pos);
                int end = pos[0] + length;
                while (pos[0] < end) {
                    target.add((int) readVarint(data, pos));
                }
                // A varint that runs past the packed block leaves pos beyond end; this catches
                // that case.
                if (pos[0] != end) {
                    throw truncated();
                }
            } else {
                skipField(data, pos, wireType);
            }
        }
        return message;
    }

    @Override
    public byte[] toBytes() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    static long readVarint(byte[] data, int[] pos) throws ProtoParseException {
        long value = 0;
        // Seven payload bits per byte, least significant group first; at most ten bytes are read,
        // and a tenth byte with its high bit set is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw truncated();
            }
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    static int readLength(byte[] data, int[] pos) throws ProtoParseException {
        long length = readVarint(data, pos);
        // The length must fit in the bytes left; a varint above Long.MAX_VALUE reads as negative
        // and is rejected too. E.g. length 5 with 3 bytes left throws.
        if (length < 0 || length > data.length - pos[0]) {
            throw truncated();
        }
        return (int) length;
    }

    /** Steps over one field of the given wire type; groups are read up to their end tag. */
    static void skipField(byte[] data, int[] pos, int wireType) throws ProtoParseException {
        switch (wireType) {
            case 0:
                readVarint(data, pos);
                break;
            case 1:
                skipBytes(data, pos, 8);
                break;
            case 2: {
                int length = readLength(data, pos);
                pos[0] += length;
                break;
            }
            case 3:
                // Start-group field: nested fields are skipped until a tag with wire type 4, the
                // end-group marker.
                while (true) {
                    if (pos[0] >= data.length) {
                        throw truncated();
                    }
                    long tag = readVarint(data, pos);
                    if ((tag & 7) == 4) {
                        break;
                    }
                    skipField(data, pos, (int) (tag & 7));
                }
                break;
            case 5:
                skipBytes(data, pos, 4);
                break;
            default:
                throw new ProtoParseException("Protocol message tag had invalid wire type.");
        }
    }

    private static void skipBytes(byte[] data, int[] pos, int count) throws ProtoParseException {
        if (data.length - pos[0] < count) {
            throw truncated();
        }
        pos[0] += count;
    }

    private static ProtoParseException truncated() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
