package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Reads theme attributes. */
public final class ViewVisibilityUtil {

    private ViewVisibilityUtil() {
    }

    /** The attribute's value in the theme, or null when the theme does not set it. */
    public static TypedValue resolve(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    private static TypedValue resolveTypedValueOrThrow(int attr, Context context, String errorName) {
        TypedValue value = resolve(context.getTheme(), attr);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to inherit from "
                            + "Theme.MaterialComponents (or a descendant).",
                    errorName, context.getResources().getResourceName(attr)));
        }
        return value;
    }

    /** The attribute's data; throws IllegalArgumentException when the theme does not set it. */
    public static int resolveOrThrow(int attr, Context context, String errorName) {
        return resolveTypedValueOrThrow(attr, context, errorName).data;
    }

    /**
     * The attribute's resource id when it refers to a resource, else its data (e.g. a color);
     * throws IllegalArgumentException when the theme does not set it.
     */
    public static int resolveAttribute(int attr, Context context, String errorName) {
        TypedValue value = resolveTypedValueOrThrow(attr, context, errorName);
        return value.resourceId != 0 ? value.resourceId : value.data;
    }

    public static int getAttrValue(int attr, Context context, String errorName) {
        return resolveAttribute(attr, context, errorName);
    }

    /** The integer the theme gives attr, or defaultValue. */
    public static int getInt(Context context, int attr, int defaultValue) {
        TypedValue value = resolve(context.getTheme(), attr);
        return value != null && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultValue;
    }
}
