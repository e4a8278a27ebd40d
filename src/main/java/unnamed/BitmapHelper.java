package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

/** Icon conversion and argument-count checks. */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** The platform Icon of the compat icon, or null. */
    public static Icon toIcon(IconCompat icon, Context context) {
        return icon == null ? null : icon.toIcon(context);
    }

    /** Throws when the function gets fewer than min arguments. */
    public static void checkMinArgs(String function, int min, List arguments) {
        if (arguments.size() < min) {
            throw new IllegalArgumentException(function + " expects at least " + min + " argument(s), got " + arguments.size());
        }
    }

    /** Throws when the function gets more than max arguments. */
    public static void checkMaxArgs(String function, int max, List arguments) {
        if (arguments.size() > max) {
            throw new IllegalArgumentException(function + " expects at most " + max + " argument(s), got " + arguments.size());
        }
    }
}
