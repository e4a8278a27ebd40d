package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image request being built for one resource class (a Glide RequestBuilder). Every step
 * returns a new request, so a configured request can serve as a template for many loads.
 */
public final class ImageRequest {
    public final RequestBuilder builder;
    public final Class resourceClass;

    public ImageRequest(RequestBuilder builder, Class resourceClass) {
        this.builder = builder;
        this.resourceClass = resourceClass;
    }

    private ImageRequest with(RequestBuilder next) {
        return new ImageRequest(next, resourceClass);
    }

    /**
     * Downsamples with strategy and scales with transform; a required transform fails the load
     * when it cannot be applied, except for pictures, which are never transformed.
     */
    public ImageRequest configure(CacheStrategy strategy, Transformation<Bitmap> transform, boolean required) {
        RequestBuilder next = (RequestBuilder) builder.clone().downsample(strategy.strategy);
        if (required && !PictureDrawable.class.equals(resourceClass)) {
            next = (RequestBuilder) next.transform(transform);
        } else {
            next = (RequestBuilder) next.optionalTransform(transform);
        }
        return with(next);
    }

    /**
     * Applies effect to each loaded resource before it reaches the target.
     */
    public ImageRequest addListener(final Effect effect) {
        return with(builder.clone().addListener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                effect.apply(resource);
                return false;
            }
        }));
    }

    public ImageRequest apply(Object options) {
        return with(builder.clone().apply((BaseRequestOptions) options));
    }

    public ImageRequest load(Object model) {
        return with(builder.clone().load(model));
    }

    public ImageRequest loadUri(Uri uri) {
        return with(builder.clone().load(uri));
    }

    public ImageRequest placeholder(int resourceId) {
        return with((RequestBuilder) builder.clone().placeholder(resourceId));
    }

    /**
     * Which loaded data may be cached on disk; NONE also bypasses the memory cache.
     */
    public ImageRequest filter(FilterType type) {
        RequestBuilder next = builder.clone();
        if (type == FilterType.NONE) {
            next = (RequestBuilder) next.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        } else if (type == FilterType.STRICT) {
            next = (RequestBuilder) next.diskCacheStrategy(DiskCacheStrategy.DATA);
        } else {
            next = (RequestBuilder) next.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        return with(next);
    }

    public ImageRequest copy() {
        return with(builder.clone());
    }

    /**
     * Starts the load into target; request is the request the target belongs to (this one).
     */
    public Target into(Target target, ImageRequest request) {
        return request.builder.into(target);
    }
}
