package unnamed;

import android.os.Build;
import android.widget.TextView;

/** Font variation settings of a TextView (API 26 and above; older versions have none). */
public final class FontVariationHelper {
    private FontVariationHelper() {
    }

    public static boolean setFontVariationSettings(TextView textView, String settings) {
        if (Build.VERSION.SDK_INT >= 26) {
            return textView.setFontVariationSettings(settings);
        }
        return false;
    }
}
