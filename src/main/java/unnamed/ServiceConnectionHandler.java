/*
 * Keeps the bound ServiceClient and a TabSession for as long as the service connection lasts. On
 * connect it stores the client, calls prepare on its binder, then creates the session with a
 * SessionCallback pointing back to this handler; on disconnect it drops both.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceConnectionHandler extends ServiceConnectionBase {
    public final AtomicBoolean connectedFlag = new AtomicBoolean(false);
    public ServiceClient service;
    public TabSession session;
    public Context context;
    public ConnectionClient connectionClient;
    public PingReporter pingReporter;
    
    
    @Override
    public final void onServiceConnected(ServiceClient service) {
        this.service = service;
        // A RemoteException from prepare is swallowed, so the session is created even when prepare
        // fails.
        try {
            ((RemoteService) service.binder).prepare();
        } catch (RemoteException ignored) {
        }
        session = service.createSession(new SessionCallback(this));
    }
    
    
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
        session = null;
    }
}
