package unnamed;

/**
 * A key operation to perform: 2 wraps payload with key, 3 derives from key with salt and
 * payload.
 */
public final class KeyRequest {
    public static final int OPERATION_WRAP = 2;
    public static final int OPERATION_DERIVE = 3;

    private final int operation;
    private final Key key;
    private final ByteSequence payload;
    private final ByteSequence salt;

    public KeyRequest(int operation, Key key, ByteSequence payload, ByteSequence salt) {
        this.operation = operation;
        this.key = key;
        this.payload = payload;
        this.salt = salt;
    }

    public int getOperation() {
        return operation;
    }

    public Key getKey() {
        return key;
    }

    public ByteSequence getPayload() {
        return payload;
    }

    public ByteSequence getSalt() {
        return salt;
    }
}
