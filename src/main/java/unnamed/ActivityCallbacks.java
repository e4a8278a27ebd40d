package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.material.color.DynamicColors;

/** Applies the dynamic (wallpaper) colours to each activity before it is created. */
public final class ActivityCallbacks extends LifecycleCallbacks {

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        DynamicColors.applyToActivityIfAvailable(activity);
    }
}
