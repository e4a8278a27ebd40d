/*
 * Parses a protobuf-encoded signal message, keeping the varint in field 1 as flags and a copy of
 * the whole input, which toByteArray returns unchanged. A response made by the builder has no
 * stored bytes and is encoded from the flags alone.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The signal message from the GASS service: its flags (field 1) and the remaining encoded
 * fields as received.
 */
public class SignalResponse {
    public final long flags;
    public final byte[] encoded;

    SignalResponse(long flags, byte[] encoded) {
        this.flags = flags;
        this.encoded = encoded;
    }

    public static SignalResponseBuilder newBuilder() {
        return new SignalResponseBuilder();
    }

    /**
     * Reads the protobuf wire format; malformed input throws ProtoParseException.
     */
    public static SignalResponse parseFrom(byte[] bytes, ExtensionRegistry registry) throws ProtoParseException {
        // Fields may repeat; the last varint seen for field 1 wins, and all other fields are only
        // skipped to check that the input is well formed.
        long flags = 0;
        int pos = 0;
        while (pos < bytes.length) {
            long[] tag = readVarint(bytes, pos);
            pos = (int) tag[1];
            // The tag varint holds the field number times 8 plus the wire type; e.g. byte 0x08 is
            // field 1, wire type 0, and 08 96 01 gives flags 150 (0x16 plus 1 shifted left by 7).
            int field = (int) (tag[0] >>> 3);
            int wireType = (int) (tag[0] & 7);
            if (field == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            switch (wireType) {
                case 0: {
                    long[] value = readVarint(bytes, pos);
                    pos = (int) value[1];
                    if (field == 1) {
                        flags = value[0];
                    }
                    break;
                }
                // Fixed 64-bit and 32-bit values are skipped by size; the overrun check after the
                // switch catches a value cut short.
                case 1:
                    pos += 8;
                    break;
                case 2: {
                    long[] length = readVarint(bytes, pos);
                    pos = (int) length[1] + (int) length[0];
                    if (length[0] < 0) {
                        throw new ProtoParseException("negative length");
                    }
                    break;
                }
                case 5:
                    pos += 4;
                    break;
                // Wire types other than 0, 1, 2 and 5, including group markers 3 and 4, are
                // rejected.
                default:
                    throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
            if (pos > bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
        }
        // The clone keeps later changes to the caller's array out of this response.
        return new SignalResponse(flags, bytes.clone());
    }

    // Returns the value and the position after it.
    private static long[] readVarint(byte[] bytes, int pos) throws ProtoParseException {
        long result = 0;
        // At most ten bytes, for shifts 0 through 63 in steps of 7; a tenth byte that still has
        // its continuation bit set is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = bytes[pos++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return new long[]{result, pos};
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    public byte[] toByteArray() {
        // Parsed responses return their received bytes as they are, so fields other than flags
        // survive a round trip.
        if (encoded != null) {
            return encoded.clone();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builder path: tag 0x08, then flags as a varint with seven low bits per byte; e.g. 300
        // gives 08 AC 02. The field is written even when flags is 0, and the unsigned shift makes
        // a negative value take ten bytes.
        out.write(0x08);
        long value = flags;
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
        return out.toByteArray();
    }
}
