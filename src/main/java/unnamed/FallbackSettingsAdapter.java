package unnamed;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * The adapter for WebSettings the support library cannot convert (the wrapped settings of API 30):
 * its calls change nothing.
 */
public final class FallbackSettingsAdapter extends SettingsAdapter {

    public FallbackSettingsAdapter(WebSettingsBoundaryInterface boundary, byte kind) {
        super(null, kind);
    }
}
