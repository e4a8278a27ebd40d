/*
 * Carries a version, package name and token across a Binder call as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signal request to the GASS service: version, package name and token.
 */
public final class GassRequest implements Parcelable {
    public final int version;
    public final String packageName;
    public final String token;

    public GassRequest(int version, String packageName, String token) {
        this.version = version;
        this.packageName = packageName;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order version, packageName, token; createFromParcel reads in the same
        // order, so both must change together.
        dest.writeInt(version);
        dest.writeString(packageName);
        dest.writeString(token);
    }

    public static final Creator<GassRequest> CREATOR = new Creator<GassRequest>() {
        @Override
        public GassRequest createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString gives packageName
            // and the second gives token.
            return new GassRequest(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public GassRequest[] newArray(int size) {
            return new GassRequest[size];
        }
    };
}
