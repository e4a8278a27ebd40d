package unnamed;

import java.security.MessageDigest;

/**
 * Adds an option's value to a disk cache key.
 */
public interface CacheKeyUpdater {
    void updateDiskCacheKey(byte[] keyBytes, Object value, MessageDigest digest);
}
