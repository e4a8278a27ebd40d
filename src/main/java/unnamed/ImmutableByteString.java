package unnamed;

/** An immutable byte string; this base form holds its bytes in one array. */
public class ImmutableByteString {
    public final byte[] bytes;

    public ImmutableByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Size in bytes. */
    public int f() {
        return bytes.length;
    }

    /** True when the string is balanced (a flat string always is). */
    public boolean r() {
        return true;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
