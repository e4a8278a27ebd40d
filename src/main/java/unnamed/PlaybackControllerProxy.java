/*
 * A client proxy that turns each playback call into a one-way binder send. Each method obtains a
 * data parcel, writes its arguments and sends it with a fixed code: 1 start, 2 stop, 3 setConfig,
 * 4 setMode, 5 registerCallback, 6 pause, 7 resume. These codes must match the receiving side's
 * dispatch.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class PlaybackControllerProxy extends BinderProxyBase implements RemoteCallback2 {
    @Override // unnamed.RemoteCallback2
    public final void registerCallback(Callback callback) {
        Parcel data = obtainData();
        ParcelUtils.writeValue(data, callback);
        send(data, 5);
    }

    @Override // unnamed.RemoteCallback2
    public final void pause() {
        send(obtainData(), 6);
    }

    @Override // unnamed.RemoteCallback2
    public final void resume() {
        send(obtainData(), 7);
    }

    @Override // unnamed.RemoteCallback2
    public final void setConfig(ServiceConfig serviceConfig) {
        Parcel data = obtainData();
        // The config is written as a binder; the callback above is written with writeValue.
        ParcelUtils.writeBinder(data, serviceConfig);
        send(data, 3);
    }

    @Override // unnamed.RemoteCallback2
    public final void setMode(int i) {
        Parcel data = obtainData();
        data.writeInt(i);
        send(data, 4);
    }

    @Override // unnamed.RemoteCallback2
    public final void start() {
        send(obtainData(), 1);
    }

    @Override // unnamed.RemoteCallback2
    public final void stop() {
        send(obtainData(), 2);
    }

    public PlaybackControllerProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
