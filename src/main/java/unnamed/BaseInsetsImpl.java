package unnamed;

/** Insets builder below API 29: keeps the insets it starts from. */
public class BaseInsetsImpl extends InsetsBuilderImpl {
    public BaseInsetsImpl() {
        super();
    }

    public BaseInsetsImpl(WindowInsets2 insets) {
        super(insets);
    }

    /** Sets the insets of the types (WindowInsetsCompat.Type bits); not supported here. */
    public void logEvent(int type, Insets2 insets) {
    }
}
