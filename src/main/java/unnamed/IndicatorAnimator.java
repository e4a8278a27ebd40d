package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Moves a tab indicator between two tab views as fraction goes from 0 to 1. */
public interface IndicatorAnimator {
    void applyIndicatorBounds(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator);
}
