/*
 * Hides the API 30 split for window-insets animations: on API 30 and above it wraps the platform
 * animation and callback, and below that it uses compat implementations driven through insets
 * dispatch.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.oblavel.lockscreen.R;

public final class InsetsAnimationCompat
{
    public InsetsAnimationImpl impl;

    public InsetsAnimationCompat(int typeMask,
            Interpolator interpolator, long durationMillis)
    {
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsAnimationWrapper(WindowInsetsHelper.createAnimation(typeMask, interpolator, durationMillis));
        } else {
            impl = new CompatInsetsAnimationImpl(typeMask, interpolator, durationMillis);
        }
    }

    public static void setCallback(View view, InsetsAnimationCallback insetsAnimationCallback)
    {
        if (Build.VERSION.SDK_INT >= 30) {
            final Api30Callback api30Callback = new Api30Callback(insetsAnimationCallback);
            view.setWindowInsetsAnimationCallback(api30Callback);
            return;
        }
        final PathInterpolator interpolator = CompatInsetsAnimationImpl.DEFAULT_INTERPOLATOR;
        final CompatCallback compatCallback = new CompatCallback(view, insetsAnimationCallback);
        view.setTag(R.id.tag_window_insets_animation_callback, compatCallback);
        // On this path the compat callback is stored in its tag in every case, but it becomes the
        // view's apply-insets listener only when neither the compat-dispatch tag nor the
        // apply-listener tag is set, so an existing listener is not replaced.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null || view.getTag(R.id.tag_on_apply_window_listener) != null) {
            return;
        }
        view.setOnApplyWindowInsetsListener(compatCallback);
    }
}
