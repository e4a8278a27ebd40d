/*
 * Adds nothing to the API 30 builder; both constructors only call super.
 */
package unnamed;

/** Insets builder of API 31. */
public class Api31InsetsImpl extends Api30InsetsImpl {
    public Api31InsetsImpl() {
        super();
    }

    public Api31InsetsImpl(WindowInsets2 insets) {
        super(insets);
    }
}
