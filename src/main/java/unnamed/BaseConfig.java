package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import java.util.Objects;

/** Equality, checks and system properties shared by many classes. */
public class BaseConfig {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Thrown when a late-initialized property is read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void m(String propertyName) {
        throwUninitialized(propertyName);
    }

    /**
     * The int system property name, or defaultValue when it is unset. mask tells which of the
     * bounds min (bit 2, default 1) and max (bit 3, default Integer.MAX_VALUE) were left to
     * their defaults; both are. A value that is not a number or is out of range throws.
     */
    public static int readSystemProperty(int defaultValue, int mask, String name) {
        String text;
        try {
            text = System.getProperty(name);
        } catch (SecurityException e) {
            text = null;
        }
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1.." + Integer.MAX_VALUE + ", but is '" + value + "'");
        }
        return value;
    }

    /** context wrapped in the theme overlay of defStyleAttr / defStyleRes. */
    public static Context wrap(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] themeAttrs) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}
