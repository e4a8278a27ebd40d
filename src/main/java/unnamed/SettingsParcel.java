package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of an ad request parcel: the ad settings of the requesting app. The app binds no ads service, so it carries no
 * fields and is written as an empty object.
 */
public final class SettingsParcel extends NoContentsParcelable {
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new Parcelable.Creator<SettingsParcel>() {
        @Override
        public SettingsParcel createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new SettingsParcel();
        }

        @Override
        public SettingsParcel[] newArray(int size) {
            return new SettingsParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
