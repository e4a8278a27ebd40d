package unnamed;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL loaded with the given request headers.
 */
public final class ImageUrl extends GlideUrl {
    public ImageUrl(String url, RequestHeaders headers) {
        super(url, headers);
    }
}
