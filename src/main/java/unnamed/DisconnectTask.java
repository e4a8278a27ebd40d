/*
 * run looks at kind to pick how the adapter's owner is told of the disconnect; the owner's type
 * must match the kind.
 */
package unnamed;

import android.os.IInterface;

/**
 * Tells the owner of a ServiceConnectionAdapter that its service went away: kind 21 a service
 * connection manager, kind 27 the LMD manager, kind 1 a service connector.
 */
public class DisconnectTask implements Runnable {
    public final ServiceConnectionAdapter adapter;
    public final byte kind;

    public DisconnectTask(ServiceConnectionAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
                // Kind 21 does nothing when the owner is not a ServiceConnectionManager.
                if (adapter.owner instanceof ServiceConnectionManager) {
                    ServiceConnectionManager manager = (ServiceConnectionManager) adapter.owner;
                    IInterface service = (IInterface) manager.service;
                    // Unlinks the death handler before dropping the service, so it no longer fires
                    // for a service that is let go.
                    if (service != null && manager.deathRecipient != null) {
                        service.asBinder().unlinkToDeath((DeathHandler) manager.deathRecipient, 0);
                    }
                    manager.service = null;
                }
                return;
            case 27:
                ((LmdConnectionManager) adapter.owner).onDisconnected();
                return;
            // Any kind other than 21 and 27 takes this path.
            default:
                ((ServiceConnector) adapter.owner).onUnbound();
                return;
        }
    }
}
