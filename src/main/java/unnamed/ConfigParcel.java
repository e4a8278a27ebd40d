package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of an ad request parcel: the ad request's configuration. The app binds no ads service, so it carries no
 * fields and is written as an empty object.
 */
public final class ConfigParcel extends NoContentsParcelable {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new Parcelable.Creator<ConfigParcel>() {
        @Override
        public ConfigParcel createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new ConfigParcel();
        }

        @Override
        public ConfigParcel[] newArray(int size) {
            return new ConfigParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
