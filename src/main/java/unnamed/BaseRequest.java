/*
 * Abstract request whose constructor passes zero or null for every RequestBase argument.
 */
package unnamed;

public abstract class BaseRequest extends RequestBase implements RequestInterface {
    protected BaseRequest() {
        super(0,null,null,null,0);
    }
}
