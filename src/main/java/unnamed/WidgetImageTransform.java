/*
 * Declares a cache-keyed transform that returns a resource for a given context, width and height.
 */
package unnamed;

import android.content.Context;

public interface WidgetImageTransform extends CacheKey {
   Resource transform(Context context, Resource resource, int width, int height);
}
