package locale;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction of the current locale. */
public final class RtlUtils {

    private RtlUtils() {
    }

    /** True when the default locale is written right to left (Arabic, Hebrew, ...). */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
