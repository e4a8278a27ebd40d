/*
 * One ServiceConnection class shared by four kinds of owner, chosen by the type byte given at
 * construction. Each callback casts owner to the matching type. Types 0, 2 and the default hand
 * the binder to a task queued or posted on the owner. Type 1 installs the billing override service
 * directly.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public final class ServiceConnectionAdapter implements ServiceConnection {
    /**
     * 0 means a TaskQueue owner, 1 a BillingConnection, 2 an LmdConnectionManager, and any other
     * value a ServiceConnector.
     */
    public final byte type;
    public final Object owner;

    public ServiceConnectionAdapter(Object owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The connected binder is passed into a task, not used inline. The owner's queue, executor
        // or handler decides when and on which thread it runs.
        switch (this.type) {
            case 0:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    "onServiceConnected: ".concat(String.valueOf(name));
                }
                ((TaskQueue) this.owner).enqueue(new TaskRunnable3(this, binder, (byte) 21));
                return;
            case 1:
                ErrorCodes.info("BillingClientTesting", "Billing Override Service connected.");
                BillingConnection billingConnection = (BillingConnection) this.owner;
                int i = BillingVersion.VERSION_CODE;
                OverrideServiceApi overrideServiceApi = null;
                // A null binder leaves overrideService null, though the state is still set to 2.
                if (binder != null) {
                    // If the binder lives in this process, queryLocalInterface returns the local
                    // implementation. Otherwise a proxy is wrapped around the binder using the
                    // same interface descriptor.
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    if (queryLocalInterface instanceof OverrideServiceApi) {
                        overrideServiceApi = (OverrideServiceApi) queryLocalInterface;
                    } else {
                        overrideServiceApi = new OverrideServiceProxy(binder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", (byte) 4);
                    }
                }
                billingConnection.overrideService = overrideServiceApi;
                // The state is set to 2 before dispatch(26), so dispatched work already sees the
                // connected service and state.
                billingConnection.state = 2;
                billingConnection.dispatch(26);
                return;
            case 2:
                Object[] objArr = new Object[1];
                objArr[0] = name;
                LmdConnectionManager lmdConnectionManager = (LmdConnectionManager) this.owner;
                ((FormatLogger) lmdConnectionManager.logger).log("LmdServiceConnectionManager.onServiceConnected(%s)", objArr);
                lmdConnectionManager.execute(new BinderTask(this, binder, (byte) 14));
                return;
            default:
                ServiceConnector serviceConnector = (ServiceConnector) this.owner;
                serviceConnector.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
                BinderTask callback2 = new BinderTask(this, binder, (byte) 1);
                // The default case covers every type byte other than 0, 1 and 2. The work is
                // posted to the ServiceConnector's handler.
                serviceConnector.handler().post(callback2);
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnect mirrors connect for each type: a disconnect task is queued, executed or
        // posted, except for type 1.
        switch (this.type) {
            case 0:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    "onServiceDisconnected: ".concat(String.valueOf(name));
                }
                ((TaskQueue) this.owner).enqueue(new DisconnectTask(this, (byte) 21));
                return;
            case 1:
                int i = ErrorCodes.LEVEL;
                Log.isLoggable("BillingClientTesting", 5);
                ((BillingConnection) this.owner).overrideService = null;
                ((BillingConnection) this.owner).state = 0;
                return;
            case 2:
                Object[] objArr = new Object[1];
                objArr[0] = name;
                LmdConnectionManager lmdConnectionManager = (LmdConnectionManager) this.owner;
                ((FormatLogger) lmdConnectionManager.logger).log("LmdServiceConnectionManager.onServiceDisconnected(%s)", objArr);
                lmdConnectionManager.execute(new LmdDisconnectTask(this, (byte) 27));
                return;
            default:
                ServiceConnector serviceConnector = (ServiceConnector) this.owner;
                serviceConnector.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                DisconnectCallback disconnectCallback = new DisconnectCallback(this, (byte) 1);
                serviceConnector.handler().post(disconnectCallback);
                return;
        }
    }
}
