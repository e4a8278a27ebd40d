package unnamed;

import android.util.Log;

/**
 * Told the outcome of a future of its owner: onSuccess with the value or onError with the
 * failure. Failures are logged under the owner's class name; values need no further step.
 */
public class FutureCallback {
    public final Object owner;
    public final byte kind;

    public FutureCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onSuccess(Object value) {
    }

    public void onError(Throwable failure) {
        Log.w(owner == null ? "FutureCallback" : owner.getClass().getSimpleName(), "Future failed", failure);
    }
}
