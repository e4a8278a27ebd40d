package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.oblavel.lockscreen.R;

/** The navigation controller of the settings screens, found from the activity or from a view. */
public final class NavigationHelper {
    public final NavController controller;

    public NavigationHelper(NavController controller) {
        this.controller = controller;
    }

    /** The controller of the activity's navigation host (R.id.nav_host_fragment). */
    public static NavigationHelper findNavController(Activity activity) {
        return new NavigationHelper(Navigation.findNavController(activity, R.id.nav_host_fragment));
    }

    /** The controller of the navigation host that contains the view. */
    public static NavigationHelper findNavController(View view) {
        return new NavigationHelper(Navigation.findNavController(view));
    }

    /** Pops the current destination. */
    public final boolean popBackStack() {
        return controller.popBackStack();
    }

    public final boolean goBack() {
        return controller.popBackStack();
    }

    /** Navigates by an action or destination id. */
    public final void navigate(int resId) {
        controller.navigate(resId);
    }

    public final void navigateTo(int resId) {
        controller.navigate(resId);
    }
}
