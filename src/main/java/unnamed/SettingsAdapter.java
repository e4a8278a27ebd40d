package unnamed;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.internal.WebSettingsAdapter;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/** WebSettings calls through the WebView support library's settings interface (kind 21: force dark). */
public class SettingsAdapter {
    public final WebSettingsAdapter adapter;
    public final byte kind;

    public SettingsAdapter(WebSettingsBoundaryInterface boundary, byte kind) {
        this.adapter = boundary == null ? null : new WebSettingsAdapter(boundary);
        this.kind = kind;
    }

    /** Forces dark rendering; without a support-library interface there is nothing to set. */
    public void enableForceDark() {
        if (adapter != null) {
            adapter.setForceDark(WebSettingsCompat.FORCE_DARK_ON);
        }
    }
}
