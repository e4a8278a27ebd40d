/*
 * Pairs a TypedArray with the context it came from so drawables resolve through AppCompat; callers
 * obtain, read attributes by styleable index, then recycle once.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/** Styled attributes of a view; drawables are loaded with AppCompat (vector and tint support). */
public final class StyledAttributes {
    public final Context context;
    public final TypedArray typedArray;

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static StyledAttributes obtain(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] styleable) {
        return new StyledAttributes(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public final Drawable getDrawable(int index) {
        // A resource reference goes through AppCompatResources; an inline value or missing
        // attribute falls to TypedArray.getDrawable, which gives null for an undefined attribute.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public final void recycle() {
        // The array must not be read after this call.
        typedArray.recycle();
    }
}
