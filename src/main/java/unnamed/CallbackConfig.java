package unnamed;

import com.oblavel.lockscreen.R;

/** Theme attributes read by the dynamic-colour setup. */
public final class CallbackConfig {
    public static final int[] attributes = {R.attr.dynamicColorThemeOverlay};

    private CallbackConfig() {
    }
}
