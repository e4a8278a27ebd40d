package unnamed;

/**
 * Base of the per-API builders of window insets. It keeps the insets it starts from and ignores
 * changes; the API-specific subclasses apply them.
 */
public class InsetsBuilderImpl {
    public final WindowInsets2 insets;

    public InsetsBuilderImpl() {
        this(new WindowInsets2((android.view.WindowInsets) null));
    }

    public InsetsBuilderImpl(WindowInsets2 insets) {
        this.insets = insets;
    }

    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
    }

    public WindowInsets2 build() {
        return insets;
    }
}
