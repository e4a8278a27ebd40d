package unnamed;

import java.security.MessageDigest;

/** A key of the image caches: it writes what identifies it into a digest. */
public interface CacheKey {
    void updateDigest(MessageDigest messageDigest);
}
