package unnamed;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.oblavel.lockscreen.R;

/** Finds the navigation controller of the settings screen. */
public final class NavigationUtil {

    private NavigationUtil() {
    }

    /** The controller of the activity's nav_host_fragment. */
    public static NavController findNavController(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }
}
