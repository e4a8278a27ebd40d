/*
 * Exception that carries either a message or a wrapped cause.
 */
package unnamed;

public final class WrappedException extends BaseException
{
    public WrappedException(final String s) {
        super(s);
    }
    
    public WrappedException(final Throwable t) {
        super(t);
    }
}
