/*
 * Binder stub for a status callback: transaction 1 reads a Status and passes it, with the stored
 * result and dispatcher, to TaskResults.setFromStatus.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends TypedBinderStub {
    public final Object result;
    public final Dispatcher callback;

    public StatusCallbackStub(Boolean result, Dispatcher callback) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", (byte) 0);
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final boolean handleTransaction(int method, Parcel data, Parcel reply) {
        // Other transaction codes return false so the binder base can handle them.
        if (method == 1) {
            Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
            ParcelReader.verifyEnd(data);
            TaskResults.setFromStatus(status, this.result, this.callback);
            return true;
        } else {
            return false;
        }
    }
}
