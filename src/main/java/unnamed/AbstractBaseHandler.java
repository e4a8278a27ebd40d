/*
 * Abstract base that joins BinderStubBase with HandlerContract, passing null to the superclass
 * constructor.
 */
package unnamed;

public abstract class AbstractBaseHandler extends BinderStubBase implements HandlerContract {

    public static final int VERSION;

    // static initializer
    static {
        VERSION = 0;
    }

    protected AbstractBaseHandler() {
        super(null);
    }
}
