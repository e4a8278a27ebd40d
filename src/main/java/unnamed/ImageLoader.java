package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images for one screen through Glide. When its lifecycle is a Registry, the loader
 * registers itself there on the main thread (TaskRunnable tag 16).
 */
public class ImageLoader {
    public static final RequestOptions DEFAULT_OPTIONS = RequestOptions.decodeTypeOf(GifDrawable.class).lock();

    public final RequestManager requestManager;
    public final Registry registry;

    public ImageLoader(Glide glide, Object lifecycle, Object treeNode, Context context) {
        this.requestManager = glide != null ? glide.getRequestManagerRetriever().get(context) : Glide.with(context);
        this.registry = lifecycle instanceof Registry ? (Registry) lifecycle : null;
        if (registry != null) {
            CoreExecutors.MAIN.execute(new TaskRunnable(this, (byte) 16));
        }
    }

    /** The loader of the context's Glide request manager (what Glide.with(context) gives). */
    public static ImageLoader with(Context context) {
        return new ImageLoader(null, null, null, context);
    }

    /** A request for images decoded as resourceClass. */
    public ImageRequest as(Class resourceClass) {
        return new ImageRequest(requestManager.as(resourceClass), resourceClass);
    }

    /** Starts (resumes) the requests of this loader. */
    public void j() {
        requestManager.onStart();
    }

    /** Stops (pauses) the requests of this loader. */
    public void f() {
        requestManager.onStop();
    }

    /** Keeps the loaders of a lifecycle. */
    public interface Registry {
        void release(ImageLoader loader);
    }
}
