package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * A text accumulator for writing out nodes, and theme lookups that take the first of several
 * attributes the theme defines.
 */
public class TextAccumulator {
    public final StringBuilder builder = new StringBuilder();

    public TextAccumulator append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public TextAccumulator append(char c) {
        builder.append(c);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    private static TypedValue resolve(Context context, int[] attrs) {
        for (int attr : attrs) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(attr, value, true)) {
                return value;
            }
        }
        return null;
    }

    /** The colour of the first attribute the theme defines, or 0. */
    public static int i(Context context, int... attrs) {
        TypedValue value = resolve(context, attrs);
        if (value == null) {
            return 0;
        }
        if (value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /** The integer (e.g. an enum) of the first attribute the theme defines, or null. */
    public static Integer p(Context context, int... attrs) {
        TypedValue value = resolve(context, attrs);
        return value == null ? null : value.data;
    }

    /** The dimension in pixels of the first attribute the theme defines, or null. */
    public static Float k(Context context, int... attrs) {
        TypedValue value = resolve(context, attrs);
        if (value == null || value.type != TypedValue.TYPE_DIMENSION) {
            return null;
        }
        return value.getDimension(context.getResources().getDisplayMetrics());
    }
}
