package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of an ad request parcel: the ad size and format of an ad request. The app binds no ads service, so it carries no
 * fields and is written as an empty object.
 */
public final class AdUnit extends NoContentsParcelable {
    public static final Parcelable.Creator<AdUnit> CREATOR = new Parcelable.Creator<AdUnit>() {
        @Override
        public AdUnit createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new AdUnit();
        }

        @Override
        public AdUnit[] newArray(int size) {
            return new AdUnit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
