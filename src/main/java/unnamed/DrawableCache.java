package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads font resources and keeps per-thread scratch values for resource lookups. */
public final class DrawableCache {

    public static final ThreadLocal<TypedValue> threadLocal = new ThreadLocal<>();
    public static final ThreadLocal<TypedValue> typedValueCache = threadLocal;

    private DrawableCache() {
    }

    /** The typeface of a font resource; throws Resources.NotFoundException when it is missing. */
    public static Typeface get(Context context, int fontResId) {
        if (context.isRestricted()) {
            return null;
        }
        return ResourcesCompat.getFont(context, fontResId);
    }
}
