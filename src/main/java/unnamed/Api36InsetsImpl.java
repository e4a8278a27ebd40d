/*
 * Adds nothing to the API 35 builder; both constructors only call super.
 */
package unnamed;

/** Insets builder of API 36. */
public class Api36InsetsImpl extends Api35InsetsImpl {
    public Api36InsetsImpl() {
        super();
    }

    public Api36InsetsImpl(WindowInsets2 insets) {
        super(insets);
    }
}
