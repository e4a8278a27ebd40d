package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view cached state, dropped with their views. */
public final class ViewUtils {
    public static final WeakHashMap<View, Object> viewCache = new WeakHashMap<>();

    private ViewUtils() {
    }
}
