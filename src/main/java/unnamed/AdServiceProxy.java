/*
 * Binder proxy that gets a result from a remote ad service: it sends transaction 4 and has
 * LogFormatter.wrap turn the reply parcel into a ResultCallback.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdServiceProxy extends BinderProxyBase implements AdServiceInterface {

    public AdServiceProxy(IBinder binder, String transactionCode, byte interfaceSource) {
        super(binder, transactionCode, interfaceSource);
    }

    @Override
    public final ResultCallback getRemoteResult() {
        int TRANSACTION_ID = 4;
        Parcel data = obtainData();
        // The data parcel carries only what obtainData writes; no arguments are added before the
        // call.
        Parcel reply = transact(data, TRANSACTION_ID);
        return LogFormatter.wrap(reply);
    }
}
