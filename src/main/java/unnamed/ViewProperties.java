package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Field;

import java.util.WeakHashMap;

/** Per-view property animators, dropped with their views, and view behaviour settings. */
public final class ViewProperties {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    private ViewProperties() {
    }

    /**
     * The swipe direction of behavior (0 start to end, 1 end to start, 2 any). Material keeps it in
     * a package-private field; when that cannot be read, 2 is returned, Material's default.
     */
    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        try {
            Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
        }
    }
}
