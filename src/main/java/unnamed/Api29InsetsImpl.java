/*
 * Builds platform WindowInsets through the WindowInsets.Builder held in e, seeded from existing
 * insets when they are given, and wraps the result in WindowInsets2 on build.
 */
package unnamed;

import android.view.WindowInsets;

/** Insets builder of API 29: builds platform WindowInsets. */
public class Api29InsetsImpl extends BaseInsetsImpl {
    public final WindowInsets.Builder e;

    public Api29InsetsImpl() {
        super();
        this.e = new WindowInsets.Builder();
    }

    public Api29InsetsImpl(WindowInsets2 insets) {
        super(insets);
        WindowInsets platform = insets.toWindowInsets();
        // When toWindowInsets gives null, the builder starts empty instead of from the given
        // insets.
        this.e = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        e.setSystemWindowInsets(systemWindowInsets.e());
    }

    @Override
    public WindowInsets2 build() {
        return new WindowInsets2(e.build());
    }
}
