/*
 * Holds a shared ActionDispatcher built once when the class loads.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ActionDispatcher EMPTY_INSTANCE = new ActionDispatcher((byte)(17));

    static {
        int n = SharedConstants.VALUE;
    }
}
