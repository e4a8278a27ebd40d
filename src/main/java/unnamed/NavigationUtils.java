package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Navigation helpers.
 */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static Scope scopeOf(Task dispatcher) {
        return new Scope(dispatcher);
    }

    /**
     * The resource name of the id, or the id itself when it names no resource.
     */
    public static String getDisplayName(NavGraphHolder holder, int id) {
        Context context = holder.context;
        if (id <= 0x00FFFFFF) {
            return String.valueOf(id);
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
