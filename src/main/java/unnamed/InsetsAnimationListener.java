/*
 * On each animator frame, pushes the animator's fraction into an insets animation and builds
 * intermediate window insets, which are handed to the view's insets-animation callbacks. Insets
 * types outside the mask are copied unchanged from the target insets. Types inside the mask are
 * blended between the start and target insets by the interpolated progress.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final cy2 animation;
    public final WindowInsets2 insets;
    public final WindowInsets2 startInsets;
    public final int mask;
    public final View view;

    public InsetsAnimationListener(cy2 animation, WindowInsets2 insets, WindowInsets2 startInsets, int mask, View view) {
        this.animation = animation;
        this.insets = insets;
        this.startInsets = startInsets;
        this.mask = mask;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        cy2 animation = this.animation;
        cy2 animation2 = this.animation;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Progress is set first so the interpolated value read next reflects this frame.
        animation.a.setProgress(animatedFraction);
        float c = animation2.a.getInterpolatedProgress();
        PathInterpolator interpolator = CompatInsetsAnimationImpl.interpolator;
        WindowInsets2 windowInsets2 = this.insets;
        int i2 = Build.VERSION.SDK_INT;
        // Picks the insets builder for the running Android version, seeded with the target insets.
        BaseInsetsImpl baseInsetsImpl = i2 >= 36 ? new Api36InsetsImpl(windowInsets2) : i2 >= 35 ? new Api35InsetsImpl(windowInsets2) : i2 >= 34 ? new LogEventReporter(windowInsets2) : i2 >= 31 ? new Api31InsetsImpl(windowInsets2) : i2 >= 30 ? new Api30InsetsImpl(windowInsets2) : i2 >= 29 ? new Api29InsetsImpl(windowInsets2) : new LegacyInsetsImpl(windowInsets2);
        // Walks the single-bit type flags 1, 2, 4 up to 512, ten types in all.
        for (int i3 = 1; i3 <= 512; i3 <<= 1) {
            int i4 = this.mask;
            InsetsCompat insetsCompat = windowInsets2.impl;
            if ((i3 & i4) == 0) {
                baseInsetsImpl.setInsets(i3, insetsCompat.getInsetsForType(i3));
            } else {
                // types in the mask are moved from the start insets toward the target insets
                Insets2 insetsForType = insetsCompat.getInsetsForType(i3);
                Insets2 insetsForType2 = this.startInsets.impl.getInsetsForType(i3);
                // Each side's amount is (target − start) × (1 − c), rounded by adding 0.5 and
                // truncating. For example, target top 100, start top 40 and c 0.25 give 45.5 → 45,
                // and at c = 1 the amount is 0.
                baseInsetsImpl.setInsets(i3, WindowInsets2.inset(insetsForType, (int) (((insetsForType.left - insetsForType2.left) * (1.0f - c)) + 0.5d), (int) (((insetsForType.top - insetsForType2.top) * (1.0f - c)) + 0.5d), (int) (((insetsForType.right - insetsForType2.right) * (1.0f - c)) + 0.5d), (int) (((insetsForType.bottom - insetsForType2.bottom) * (1.0f - c)) + 0.5d)));
            }
        }
        WindowInsets2 b = baseInsetsImpl.build();
        // Only this one animation is reported in the running list.
        CompatInsetsAnimationImpl.notifyProgress(this.view, b, Collections.singletonList(animation));
    }
}
