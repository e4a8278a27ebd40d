package unnamed;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * How a decoded image is downsampled towards the requested size.
 */
public final class CacheStrategy {
    public static final CacheStrategy DEFAULT = new CacheStrategy(DownsampleStrategy.FIT_CENTER);

    public final DownsampleStrategy strategy;

    public CacheStrategy(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
