/*
 * Holds the throwable a future failed with.
 */
package unnamed;

public final class FutureFailure {
    public final Throwable failure;

    static {
        new FutureFailure(new FutureException("Failure occurred while trying to finish a future.", (byte) 0));
    }

    public FutureFailure(Throwable cause) {
        boolean causesEnabled = FutureBase.CAUSES_ENABLED;
        // getClass() makes a null cause throw a NullPointerException here.
        cause.getClass();
        this.failure = cause;
    }
}
