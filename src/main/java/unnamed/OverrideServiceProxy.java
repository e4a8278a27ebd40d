package unnamed;

import android.os.IBinder;

/** The override service in another process, reached through its binder. */
public final class OverrideServiceProxy implements OverrideServiceApi {
    public final IBinder binder;
    public final String descriptor;
    public final byte kind;

    public OverrideServiceProxy(IBinder binder, String descriptor, byte kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
