/*
 * Calls the remote account accessor over Binder. getAccount writes the interface token, sends
 * transaction 2 to the remote binder and unmarshals the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote interface (descriptor) through its binder. Kind 1: the account accessor, whose
 * transaction 2 returns the account.
 */
public class InterfaceProxy extends BinderProxyBase implements AccountAccessor {
    public InterfaceProxy(IBinder remote, String descriptor, byte kind) {
        super(remote, descriptor, kind);
    }

    @Override
    public Account getAccount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            remote.transact(2, data, reply, BinderStub.marker);
            reply.readException();
            // A nonzero int flag means an Account parcel follows; zero means the remote side
            // returned null.
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            // A failed transaction is reported as no account. The finally block still recycles
            // both parcels.
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
