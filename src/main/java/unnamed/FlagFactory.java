package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A named flag of the ads SDK with its default value. The flags are served remotely by the ads
 * backend, which the app does not reach, so each flag has its default.
 */
public final class FlagFactory {
    public final String key;
    public final Object defaultValue;
    public final int source;

    public FlagFactory(int source) {
        this.key = null;
        this.defaultValue = null;
        this.source = source;
    }

    private FlagFactory(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.source = 0;
    }

    public static FlagFactory create(String key, boolean defaultValue) {
        return new FlagFactory(key, defaultValue);
    }

    public static FlagFactory ofLong(String key, long defaultValue) {
        return new FlagFactory(key, defaultValue);
    }

    public static FlagFactory b(String key, long defaultValue) {
        return ofLong(key, defaultValue);
    }

    public Object get() {
        return defaultValue;
    }

    /** Whether the context holds the permission (PackageManager.PERMISSION_GRANTED = 0). */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
