/*
 * Receives Binder calls for the jw0 interface and forwards transaction 1, an int plus a Bundle, to
 * impl.a. It answers the interface query with its descriptor and transaction 16777215 with a fixed
 * reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;

public final class ListenerStub extends Binder implements jw0 {
    public static final int DEFAULT_FLAGS = 0;
    public final iy1 impl;

    public ListenerStub(iy1 impl) {
        this.impl = impl;
        attachInterface(this, jw0.g);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = jw0.g;
        // Codes from FIRST_CALL_TRANSACTION (1) to LAST_CALL_TRANSACTION (16777215) must carry the
        // interface token, and enforceInterface throws on a mismatch; system codes such as
        // INTERFACE_TRANSACTION skip this check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // The interface transaction is answered with the descriptor.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        if (code == 16777215) {
            // Replies with no exception and the int 1 without calling impl.
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads in the order the caller wrote, the int and then the typed Bundle, which may be
        // null; nothing is written to reply.
        this.impl.a(data.readInt(), data.readTypedObject(Bundle.CREATOR));
        return true;
    }
}
