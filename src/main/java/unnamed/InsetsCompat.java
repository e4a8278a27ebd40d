/*
 * Base window-insets behaviour that returns neutral values: empty insets, no display cutout, no
 * bounding rects, not round and not consumed. Its setters and hooks do nothing. Each consume
 * method returns the wrapped insets unchanged, and equality and hash are computed from five
 * getters, so subclasses that override those getters are compared by what they report. The shared
 * CONSUMED value is built once when the class loads, using a builder chosen by the running SDK
 * level.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompat {
    public static final WindowInsets2 CONSUMED;
    public final WindowInsets2 insets;

    public WindowInsets2 consumeDisplayCutout() {
        return insets;
    }

    public WindowInsets2 consumeStableInsets() {
        return insets;
    }

    public WindowInsets2 consumeSystemWindowInsets() {
        return insets;
    }

    public void applyListener(InsetsListener2 insetsListener2) {
    }

    public void attachView(View view) {
    }

    public List<Rect> getBoundingRects(int i) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so instances of different subclasses count as equal when their round
        // flag, consumed flag, insets ignoring visibility, system insets and cutout all match.
        if (!(o instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat other = (InsetsCompat) o;
        return isRound() == other.isRound() && isConsumed() == other.isConsumed()
                && Objects.equals(getInsetsIgnoringVisibility(), other.getInsetsIgnoringVisibility())
                && Objects.equals(getSystemInsets(), other.getSystemInsets())
                && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    public List<Rect> getBoundingRectsForSide(int i) {
        return Collections.EMPTY_LIST;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public Insets2 getInsetsForType(int i) {
        return Insets2.EMPTY;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, which keeps equal objects on equal
        // hash codes.
        return Objects.hash(isRound(), isConsumed(), getInsetsIgnoringVisibility(), getSystemInsets(),
                getDisplayCutout());
    }

    public Insets2 getInsetsIgnoringVisibility() {
        return Insets2.EMPTY;
    }

    public Insets2 getMaxInsets(int i) {
        // Bit 8 is taken as the IME type, whose maximum insets can't be queried here, so the
        // method logs a warning and returns null; callers must handle null for that type.
        if ((i & 8) != 0) {
            Logger2.warn("Unable to query the maximum insets for IME");
            return null;
        }
        return Insets2.EMPTY;
    }

    public Insets2 getSystemGestureInsets() {
        return getInsetsIgnoringVisibility();
    }

    public Insets2 getSystemInsets() {
        return Insets2.EMPTY;
    }

    public Insets2 getTappableElementInsets() {
        return getInsetsIgnoringVisibility();
    }

    public Insets2 getWindowInsets() {
        return getInsetsIgnoringVisibility();
    }

    public WindowInsets2 inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void reset() {
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }

    public void setBoundingRectsForSide(Rect[][] rectArr) {
    }

    public void setInsetsArray(Insets2[] insetsArr) {
    }

    public void setRootView(View view) {
    }

    public void setSystemInsets(Insets2 insets2) {
    }

    public void setVisibility(int i) {
    }

    public void setWindowInsets(WindowInsets2 windowInsets2) {
    }

    static {
        WindowInsets2 windowInsets2;
        // Takes the newest builder the platform supports (36, 35, 34, 31, 30 or 29, else the base
        // one), builds empty insets, then consumes cutout, stable and system-window insets in turn
        // to get the fully consumed value.
        windowInsets2 = (Build.VERSION.SDK_INT >= 36 ? new Api36InsetsImpl() : Build.VERSION.SDK_INT >= 35 ? new Api35InsetsImpl() : Build.VERSION.SDK_INT >= 34 ? new LogEventReporter() : Build.VERSION.SDK_INT >= 31 ? new Api31InsetsImpl() : Build.VERSION.SDK_INT >= 30 ? new Api30InsetsImpl() : Build.VERSION.SDK_INT >= 29 ? new Api29InsetsImpl() : new BaseInsetsImpl()).build().impl
                .consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
        CONSUMED = windowInsets2;
    }

    public InsetsCompat(WindowInsets2 windowInsets2) {
        this.insets = windowInsets2;
    }
}
