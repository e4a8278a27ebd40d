package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote interface (descriptor) through its binder. Kind 1: the account accessor, whose
 * transaction 2 returns the account.
 */
public class InterfaceProxy implements IInterface, AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public InterfaceProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Account getAccount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            remote.transact(2, data, reply, BinderStub.marker);
            reply.readException();
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
