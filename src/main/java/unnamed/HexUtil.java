package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Colors from theme attributes and resolved attribute values. */
public final class HexUtil {

    private HexUtil() {
    }

    /**
     * The color the theme gives attr; throws IllegalArgumentException naming errorName when the
     * theme does not set it.
     */
    public static int resolveColor(int attr, Context context, String errorName) {
        return resolveColor(context, ViewVisibilityUtil.resolveAttribute(attr, context, errorName));
    }

    public static int getColor(int attr, Context context, String errorName) {
        return resolveColor(attr, context, errorName);
    }

    public static int getThemeColor(int attr, Context context, String errorName) {
        return resolveColor(attr, context, errorName);
    }

    /**
     * Turns a resolved attribute value (see {@link ViewVisibilityUtil#resolveAttribute}) into a
     * color: a color resource id is looked up, any other value is the color itself.
     */
    public static int resolveColor(Context context, int resolved) {
        if ((resolved >>> 24) == 0x7f || (resolved >>> 24) == 0x01) {
            try {
                Resources res = context.getResources();
                String type = res.getResourceTypeName(resolved);
                if ("color".equals(type)) {
                    return context.getColor(resolved);
                }
            } catch (Resources.NotFoundException e) {
                return resolved;
            }
        }
        return resolved;
    }

    public static int colorFromResource(Context context, int resolved) {
        return resolveColor(context, resolved);
    }

    /** The color a resolved TypedValue stands for. */
    public static int resolveColor(Context context, TypedValue value) {
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }
}
