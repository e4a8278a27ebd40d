/*
 * ResultReceiver that ignores the result code and bundle and calls setResult(null) on its
 * Dispatcher, on the given Handler's thread when one is supplied.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class CallbackResultReceiver extends ResultReceiver {

    public final Dispatcher callback;

    public CallbackResultReceiver(Handler handler, Dispatcher callback2) {
        super(handler);
        this.callback = callback2;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        this.callback.setResult(null);
    }
}
