/*
 * Client-side binder proxy for PackageCheckService.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends BinderProxyBase implements PackageCheckService {

    @Override
    public final boolean isPackageAllowed(WrappedObject wrapper, String first, String second) {
        // Each call writes its arguments in a fixed order and sends a numbered transaction: 1
        // here, 2 for notifyUnbound, 3 for setCallback. The service side must read them the same
        // way.
        Parcel parcel = this.obtainData();
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        parcel.writeString(first);
        parcel.writeString(second);
        Parcel reply = this.transact(parcel, 1);
        int n = reply.readInt();
        // Any non-zero reply int means true.
        n = n != 0 ? 1 : 0;
        reply.recycle();
        return n != 0;
    }

    @Override
    public final void notifyUnbound(WrappedObject wrapper) {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        // One-way transaction with no reply, so the caller does not wait for the service.
        this.transactOneway(parcel, 2);
    }

    @Override
    public final boolean setCallback(WrappedObject wrapper, RequestOptions options) {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        ParcelUtils.writeParcelable(parcel, options);
        // The reply parcel is recycled after its one int is read.
        Parcel reply = this.transact(parcel, 3);
        int n = reply.readInt();
        n = n != 0 ? 1 : 0;
        reply.recycle();
        return n != 0;
    }

    public ServiceProxy(IBinder binder, String descriptor, byte tag) {
        super(binder, descriptor, tag);
    }
}
