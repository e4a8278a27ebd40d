package unnamed;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.internal.ApiHelperForQ;

/** Framework (API 29+) WebSettings calls. */
public final class PlatformWebSettings {

    private PlatformWebSettings() {
    }

    /** Forces dark rendering through the framework's WebSettings. */
    public static void enableForceDark(WebSettings settings) {
        ApiHelperForQ.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
    }
}
