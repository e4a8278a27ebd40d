/*
 * Holds the RSA key's parameters, modulus, hash and version, set once in the constructor. Hash,
 * version and parent are exposed through the PrefixedKey overrides; the modulus is read through
 * its public field.
 */
package unnamed;

import java.math.BigInteger;

public final class RsaKeyHolder extends PrefixedKey {
    public final RsaKeyParameters parent;
    public final BigInteger modulus;
    public final ByteSequence hash;
    /**
     * Boxed, so it can be null, and getVersion returns it as stored.
     */
    public final Integer version;

    public RsaKeyHolder(RsaKeyParameters parent, BigInteger modulus, ByteSequence hash, Integer version) {
        super();
        this.parent = parent;
        this.modulus = modulus;
        this.hash = hash;
        this.version = version;
    }

    @Override
    public final Integer getVersion() {
        return this.version;
    }

    @Override
    public final ByteSequence getHash() {
        return this.hash;
    }

    @Override
    public final KeyParameters getParent() {
        return this.parent;
    }
}
