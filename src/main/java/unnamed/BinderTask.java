package unnamed;

import android.os.IBinder;

/**
 * Hands a newly bound binder to the owner of a ServiceConnectionAdapter: kind 14 the LMD
 * manager, kind 1 a service connector.
 */
public final class BinderTask implements Runnable {
    public final ServiceConnectionAdapter adapter;
    public final IBinder binder;
    public final byte kind;

    public BinderTask(ServiceConnectionAdapter adapter, IBinder binder, byte kind) {
        this.adapter = adapter;
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                ((LmdConnectionManager) adapter.owner).onConnected(binder);
                return;
            default:
                ((ServiceConnector) adapter.owner).onBound(binder);
                return;
        }
    }
}
