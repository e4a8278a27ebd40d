package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * Carries an object through a binder within the process: the binder written to a parcel is this
 * wrapper, and unwrap gives the object back.
 */
public final class BinderWrapper extends Binder {
    public final Object wrapped;

    public BinderWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    /** The wrapper behind binder, or null. */
    public static BinderWrapper fromBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder instanceof BinderWrapper) {
            return (BinderWrapper) binder;
        }
        throw new IllegalArgumentException("The binder does not wrap a local object");
    }

    public static Object unwrap(BinderWrapper wrapper) {
        return wrapper == null ? null : wrapper.wrapped;
    }
}
