/*
 * Describes how a sample is encrypted, with equality and hashing over all four fields.
 */
package unnamed;

import java.util.Arrays;

/** How a sample is encrypted: the mode, the key id and the clear/encrypted block pattern. */
public final class CryptoData {
    public final int cryptoMode;
    /**
     * Stored as passed, not copied, so later writes to the array change equals and hashCode.
     */
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    /**
     * Compares the key by content, so separate arrays holding the same bytes count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CryptoData)) {
            return false;
        }
        CryptoData other = (CryptoData) o;
        return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks
                && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
    }

    /**
     * Mixes the fields with the multiplier 31 and hashes the key by content, matching equals; a
     * null key contributes 0.
     */
    @Override
    public int hashCode() {
        return ((cryptoMode * 31 + Arrays.hashCode(encryptionKey)) * 31 + encryptedBlocks) * 31 + clearBlocks;
    }
}
