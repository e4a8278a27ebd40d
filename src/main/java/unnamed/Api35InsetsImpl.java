/*
 * Adds nothing to the API 31 builder; both constructors only call super.
 */
package unnamed;

/** Insets builder of API 35. */
public class Api35InsetsImpl extends Api31InsetsImpl {
    public Api35InsetsImpl() {
        super();
    }

    public Api35InsetsImpl(WindowInsets2 insets) {
        super(insets);
    }
}
