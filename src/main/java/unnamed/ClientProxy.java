/*
 * Marshals listener calls to a remote binder. Each method takes a fresh request parcel from
 * BinderProxyBase, writes its arguments in a fixed order, then sends it. The receiving side must
 * read fields in exactly this order, so reordering the writes breaks the exchange.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

// Binder proxy for IRemoteListener: each call writes its arguments into a parcel and sends it with its transaction code.
public final class ClientProxy extends BinderProxyBase implements IRemoteListener {

    /**
     * The descriptor and code are only forwarded to BinderProxyBase; this class keeps no state of
     * its own.
     */
    public ClientProxy(IBinder binder, String descriptor, byte code) {
        super(binder, descriptor, code);
    }

    @Override
    public final void registerCallback(String token, ResultCallback2 callback) {
        Parcel out = newRequest();
        out.writeString(token);
        // The token goes first and the callback interface second, matching the layout sent with
        // code 7.
        ParcelHelper.writeInterface(out, callback);
        send(out, 7);
    }

    @Override
    public final void requestData(Request3 request, ResultCallback2 callback) {
        Parcel out = newRequest();
        ParcelHelper.writeParcelable(out, request);
        ParcelHelper.writeInterface(out, callback);
        send(out, 5);
    }

    @Override
    public final void subscribe(Request3 request, ResultCallback2 callback) {
        Parcel out = newRequest();
        ParcelHelper.writeParcelable(out, request);
        ParcelHelper.writeInterface(out, callback);
        // requestData, subscribe and unsubscribe write the same layout (request, then callback)
        // and differ only in their codes 5, 4 and 6.
        send(out, 4);
    }

    @Override
    public final void unsubscribe(Request3 request, ResultCallback2 callback) {
        Parcel out = newRequest();
        ParcelHelper.writeParcelable(out, request);
        ParcelHelper.writeInterface(out, callback);
        send(out, 6);
    }

    @Override
    public final void cancel(String token) {
        Parcel out = newRequest();
        out.writeString(token);
        send(out, 9);
    }
}
