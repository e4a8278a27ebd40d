/*
 * A binder stub for a streaming-response listener; its interface descriptor is passed to the base
 * class. dispatchTransaction decodes transaction codes 1 to 3: it reads each argument parcelable,
 * checks that the parcel is fully consumed, and calls the matching abstract handler. Each handled
 * code then writes a no-exception reply and returns true. Unknown codes return false and write
 * nothing.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public abstract class NonagonStreamingResponseStub extends BinderStubBase implements ResultCallback2 {
    public NonagonStreamingResponseStub() {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelUtils.readParcelable(parcel, ParcelFileDescriptor.CREATOR);
            // The consumption check runs before the handler, so a malformed parcel fails before
            // any handling starts.
            ParcelUtils.checkConsumed(parcel);
            handleResponse(parcelFileDescriptor);
        } else {
            if (i == 2) {
                TaggedStringParcelable taggedStringParcelable = (TaggedStringParcelable) ParcelUtils.readParcelable(parcel, TaggedStringParcelable.CREATOR);
                ParcelUtils.checkConsumed(parcel);
                handleStatus(taggedStringParcelable);
                // Code 2 replies and returns early, which has the same effect as the shared tail.
                parcel2.writeNoException();
                return true;
            }
            if (i != 3) {
                return false;
            }
            ParcelFileDescriptor parcelFileDescriptor2 = (ParcelFileDescriptor) ParcelUtils.readParcelable(parcel, ParcelFileDescriptor.CREATOR);
            Request2 request = (Request2) ParcelUtils.readParcelable(parcel, Request2.CREATOR);
            ParcelUtils.checkConsumed(parcel);
            handleResponseWithRequest(parcelFileDescriptor2, request);
        }
        parcel2.writeNoException();
        return true;
    }
}
