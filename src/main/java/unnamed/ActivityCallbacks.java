package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.material.color.DynamicColors;

/** Applies the dynamic (wallpaper) colours to each activity before it is created. */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        DynamicColors.applyToActivityIfAvailable(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
