/*
 * Preference definition that adds an optional summary string, read from XML attributes on top of
 * what BasePreference inflates, and includes that summary in equality and hashing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StringAttributePreference extends BasePreference {

    public String summary;

    public StringAttributePreference(PreferenceDefinition productDetails) {
        super(productDetails);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Equal only when other is this class, the base fields agree, and the summaries match
        // under Objects2.equal.
        return other != null
                && other instanceof StringAttributePreference
                && super.equals(other)
                && Objects2.equal(this.summary, ((StringAttributePreference) other).summary);
    }

    @Override
    public final void inflateAttributes(Context context, AttributeSet attrs) {
        super.inflateAttributes(context, attrs);
        Resources resources = context.getResources();
        TypedArray a = resources.obtainAttributes(attrs, StyleableAttrs.enabledStateAttrs);

        String summaryStr = a.getString(0);
        // A missing attribute leaves any earlier summary in place rather than clearing it.
        if (summaryStr != null) {
            this.summary = summaryStr;
        }

        // Returns the TypedArray to the framework, so it must not be read after this.
        a.recycle();
    }

    @Override
    public final int hashCode() {
        int result = 0 + super.hashCode();
        // Mixes the summary in with multiplier 31, using 0 for a null summary, to stay consistent
        // with equals.
        result /* 31 */ = result * 0x1F + (summary != null ? summary.hashCode() : 0);
        return result;
    }

}
