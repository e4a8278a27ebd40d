package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of an ad request parcel: the signals sent with an ad request. The app binds no ads service, so it carries no
 * fields and is written as an empty object.
 */
public final class SignalParcel extends NoContentsParcelable {
    public static final Parcelable.Creator<SignalParcel> CREATOR = new Parcelable.Creator<SignalParcel>() {
        @Override
        public SignalParcel createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new SignalParcel();
        }

        @Override
        public SignalParcel[] newArray(int size) {
            return new SignalParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
