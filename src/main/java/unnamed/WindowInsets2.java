/*
 * Wraps one platform WindowInsets, possibly null, and reads its system-window insets per side,
 * with 0 for null. PlatformImpl answers by type through the same wrapper: it uses the platform's
 * typed calls from API 30 and the per-side values below that. equals and hashCode follow the
 * wrapped object, and inset shrinks an Insets2 without going negative.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;

/**
 * Window insets of a view: wraps the platform insets and gives the system-window insets per
 * side. impl holds the version-specific view of the insets.
 */
public class WindowInsets2 {
    /**
     * Below API 30 there is no platform CONSUMED, so this wraps null: every side reads 0 and
     * isConsumed is true.
     */
    public static final WindowInsets2 CONSUMED =
            new WindowInsets2(Build.VERSION.SDK_INT >= 30 ? WindowInsets.CONSUMED : null);

    public final WindowInsets insets;
    public final InsetsCompat impl;

    public WindowInsets2(WindowInsets insets) {
        this.insets = insets;
        // impl is handed this wrapper, so its reads see the insets assigned on the line above.
        this.impl = new PlatformImpl(this);
    }

    /** insets reduced by the given amounts on each side, never below 0. */
    public static Insets2 inset(Insets2 insets, int left, int top, int right, int bottom) {
        // For sides 10, 20, 0, 5 less 4, 30, 0, 0 the result is 6, 0, 0, 5, because a side is
        // clamped at 0.
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        // When no side changes, the same Insets2 object is returned rather than a new one.
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets2.of(newLeft, newTop, newRight, newBottom);
    }

    /** Wraps the platform insets given to a view. */
    public static WindowInsets2 toWindowInsetsCompat(WindowInsets insets, android.view.View view) {
        return new WindowInsets2(insets);
    }

    /** The platform insets (null for consumed insets before API 30). */
    public WindowInsets toWindowInsets() {
        return insets;
    }

    @SuppressWarnings("deprecation")
    public int getLeft() {
        return insets == null ? 0 : insets.getSystemWindowInsetLeft();
    }

    @SuppressWarnings("deprecation")
    public int getTop() {
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    @SuppressWarnings("deprecation")
    public int getRight() {
        return insets == null ? 0 : insets.getSystemWindowInsetRight();
    }

    @SuppressWarnings("deprecation")
    public int getBottom() {
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    public int topInset() {
        return getTop();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsets2)) {
            return false;
        }
        WindowInsets2 other = (WindowInsets2) o;
        // Two wrappers of null are equal, which matches hashCode giving 0 for null.
        return insets == null ? other.insets == null : insets.equals(other.insets);
    }

    @Override
    public int hashCode() {
        return insets == null ? 0 : insets.hashCode();
    }

    /** Reads the insets by type from the platform insets. */
    static final class PlatformImpl extends InsetsCompat {
        PlatformImpl(WindowInsets2 host) {
            super(host);
        }

        @Override
        @SuppressWarnings("deprecation")
        public Insets2 getInsetsForType(int type) {
            WindowInsets platform = insets.insets;
            if (platform == null) {
                return Insets2.EMPTY;
            }
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and later the type is passed through InsetsTypeMapper.a to the
                // platform's getInsets; earlier systems return the system-window insets for every
                // type.
                return Insets2.fromPlatform(platform.getInsets(InsetsTypeMapper.a(type)));
            }
            return getSystemInsets();
        }

        @Override
        public Insets2 getMaxInsets(int type) {
            WindowInsets platform = insets.insets;
            // Falls back to the base class for null insets, for types with bit 8 set and before
            // API 30; otherwise the platform is asked to ignore visibility.
            if (platform == null || (type & 8) != 0 || Build.VERSION.SDK_INT < 30) {
                return super.getMaxInsets(type);
            }
            return Insets2.fromPlatform(platform.getInsetsIgnoringVisibility(InsetsTypeMapper.a(type)));
        }

        @Override
        public Insets2 getSystemInsets() {
            return Insets2.of(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        }

        @Override
        public boolean isRound() {
            return insets.insets != null && insets.insets.isRound();
        }

        @Override
        public boolean isConsumed() {
            // Null platform insets count as consumed.
            return insets.insets == null || insets.insets.isConsumed();
        }
    }
}
