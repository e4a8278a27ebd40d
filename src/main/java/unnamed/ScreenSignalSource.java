/*
 * Reports the display's width and height in pixels and its density as a bundle, wrapped in an
 * already completed result.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Signal: screen size in pixels and density.
 */
public final class ScreenSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        // System resources need no context, so these are the default display metrics rather than
        // those of any activity window.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Bundle bundle = new Bundle();
        bundle.putInt("u_sw", metrics.widthPixels);
        bundle.putInt("u_sh", metrics.heightPixels);
        bundle.putFloat("u_sd", metrics.density);
        return FutureUtils.immediate(bundle);
    }
}
