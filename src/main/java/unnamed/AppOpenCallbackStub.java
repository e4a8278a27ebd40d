/*
 * Binder stub that receives app-open ad callbacks and forwards each one to the AppOpenAdHandler
 * held in listener.handler. Codes 2, 3 and 4 become opened, load-failed and loaded events. The
 * loaded path goes through onAppOpenAd, so direct calls and incoming transactions reach the same
 * handler method.
 */
package unnamed;

import android.os.Parcel;

public final class AppOpenCallbackStub extends BinderStubBase implements AppOpenCallback {
    public final AppOpenListener listener;

    public AppOpenCallbackStub(AppOpenListener listener) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
        this.listener = listener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel dataResponse) {
        // Unknown codes return false without writing a reply. For example, code 3 reads one string
        // and reports it as a load failure with error code 0.
        if (code != 2) {
            if (code != 3) {
                if (code != 4) {
                    return false;
                }
                PlaybackEvent event = (PlaybackEvent) ParcelUtils.readParcelable(data, PlaybackEvent.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                onAppOpenAd(event);
            } else {
                String message = data.readString();
                ParcelUtils.checkNoDataAvail(data);
                ((AppOpenAdHandler) this.listener.handler).onLoadFailed(0, message);
            }
        } else {
            ((AppOpenAdHandler) this.listener.handler).onAdOpened();
        }
        // Only handled codes reach this point, so the no-exception reply header is written only
        // after a callback has run.
        dataResponse.writeNoException();
        return true;
    }

    @Override
    public final void onAppOpenAd(PlaybackEvent event) {
        ((AppOpenAdHandler) this.listener.handler).onAdLoaded(event);
    }
}
