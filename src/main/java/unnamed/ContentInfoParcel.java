package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of an ad request parcel: what the requesting app shows around the ad. The app binds no ads service, so it carries no
 * fields and is written as an empty object.
 */
public final class ContentInfoParcel extends NoContentsParcelable {
    public static final Parcelable.Creator<ContentInfoParcel> CREATOR = new Parcelable.Creator<ContentInfoParcel>() {
        @Override
        public ContentInfoParcel createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new ContentInfoParcel();
        }

        @Override
        public ContentInfoParcel[] newArray(int size) {
            return new ContentInfoParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
