package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

/**
 * The HTML output accumulator of nodes, and theme helpers of the Material components.
 */
public class AdapterFactory extends TextAccumulator {

    @Override
    public AdapterFactory append(CharSequence text) {
        super.append(text);
        return this;
    }

    public AdapterFactory append(String text) {
        super.append(text);
        return this;
    }

    /** Fails when the context's theme is not an AppCompat/Material theme the component needs. */
    public static void checkTheme(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        ThemeEnforcement.obtainStyledAttributes(context, set, new int[0], defStyleAttr, defStyleRes).recycle();
    }

    /** Checks the theme and that the text appearances at the given indices are set. */
    public static void checkAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes, int[] textAppearanceIndices) {
        ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, textAppearanceIndices).recycle();
    }

    /** The colour state list at index of the attributes, resolving theme references. */
    public static ColorStateList l(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** The colour of the first attribute the theme defines, or 0. */
    public static int resolveColor(Context context, int[] attrs) {
        for (int attr : attrs) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(attr, value, true)) {
                return value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT
                        ? context.getColor(value.resourceId) : value.data;
            }
        }
        return 0;
    }

    /**
     * Whether an algorithm of the given FIPS level may be used: the app does not run in FIPS-only
     * mode, so every algorithm may.
     */
    public static boolean isFipsCompatible(int level) {
        return true;
    }
}
