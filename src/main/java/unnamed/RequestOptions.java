/*
 * Carries an ad request's name and muted flag across a Parcel: writeToParcel writes them, and
 * CREATOR reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of an ad request, sent to the ad service.
 */
public class RequestOptions implements Parcelable {
    public final String name;
    public final boolean muted;

    public RequestOptions(String name, boolean muted) {
        this.name = name;
        this.muted = muted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The boolean goes as an int, 1 or 0; createFromParcel reads any nonzero int as true.
        dest.writeInt(muted ? 1 : 0);
    }

    public static final Creator<RequestOptions> CREATOR = new Creator<RequestOptions>() {
        @Override
        public RequestOptions createFromParcel(Parcel source) {
            // Reads the string before the int, matching the write order; swapping either side
            // would misread both fields.
            return new RequestOptions(source.readString(), source.readInt() != 0);
        }

        @Override
        public RequestOptions[] newArray(int size) {
            return new RequestOptions[size];
        }
    };
}
