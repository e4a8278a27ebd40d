/*
 * Abstract base that combines AbstractBase with the Contract interface and always passes 0 to the
 * superclass constructor.
 */
package unnamed;

public abstract class AbstractMessageBase extends AbstractBase implements Contract {
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractMessageBase() {
        super(0);
    }
}
