/*
 * Binder stub that registers itself as the local interface for its descriptor and passes incoming
 * calls to handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements IInterface
{
    public RemoteInterfaceStub(String str)
    {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public IBinder asBinder()
    {
        return this;
    }

    public abstract boolean handleTransaction(int i, Parcel parcel, Parcel parcel2);

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
    {
        // Codes above 16777215, the last user call code, are Binder system calls such as interface
        // queries and go to Binder first; user codes must carry this descriptor's interface token,
        // or enforceInterface throws SecurityException.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(i, parcel, parcel2);
    }
}
