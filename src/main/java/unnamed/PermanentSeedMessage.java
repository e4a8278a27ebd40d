package unnamed;

import java.util.Arrays;

/**
 * The variations header read as the permanent-consistency seed: the same wire bytes, checked to be
 * a well-formed message and kept whole.
 */
public final class PermanentSeedMessage implements SeedBytes {
    private final byte[] bytes;

    private PermanentSeedMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public static PermanentSeedMessage parseFrom(byte[] data, ProtoRegistry registry) throws ProtoParseException {
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = SeedMessage.readVarint(data, pos);
            if ((tag >>> 3) == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            SeedMessage.skipField(data, pos, (int) (tag & 7));
        }
        return new PermanentSeedMessage(Arrays.copyOf(data, data.length));
    }

    @Override
    public byte[] toBytes() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
