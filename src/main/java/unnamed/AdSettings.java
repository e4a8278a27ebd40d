/*
 * Parcelable holder of two ad settings. writeToParcel and CREATOR must handle the fields in the
 * same order, first the flag and then the interval.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the ad components; useFlagInterval makes visibility checks use the flag's
 * interval.
 */
public class AdSettings implements Parcelable {
    public boolean useFlagInterval;
    public int intervalMillis;

    /**
     * Leaves the flag false and the interval 0.
     */
    public AdSettings() {
    }

    public AdSettings(boolean useFlagInterval, int intervalMillis) {
        this.useFlagInterval = useFlagInterval;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as the int 1 or 0.
        dest.writeInt(useFlagInterval ? 1 : 0);
        dest.writeInt(intervalMillis);
    }

    public static final Creator<AdSettings> CREATOR = new Creator<AdSettings>() {
        @Override
        public AdSettings createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt gives the flag. Any
            // nonzero value reads as true.
            return new AdSettings(source.readInt() != 0, source.readInt());
        }

        @Override
        public AdSettings[] newArray(int size) {
            return new AdSettings[size];
        }
    };
}
