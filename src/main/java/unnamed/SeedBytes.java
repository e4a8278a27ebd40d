package unnamed;

/**
 * A variations seed that can be sent with ad requests as bytes.
 */
public interface SeedBytes {
    byte[] toBytes();
}
