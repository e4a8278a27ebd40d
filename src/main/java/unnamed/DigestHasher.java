package unnamed;

import java.security.MessageDigest;

/** Hashes bytes with one message digest. */
public final class DigestHasher {
    public final MessageDigest digest;

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;
    }

    public void update(byte[] bytes, int offset, int length) {
        digest.update(bytes, offset, length);
    }

    /** The hash of everything updated so far; the digest is reset. */
    public byte[] hash() {
        return digest.digest();
    }
}
