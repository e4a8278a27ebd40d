/*
 * The format is written to the parcel after the base state, and the Parcel constructor reads the
 * two back in that same order.
 */
package n1;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.Preference;

/** Saved state of a non-persistent date format preference: its format. */
public final class DateFormatSavedState extends Preference.BaseSavedState {

    public String format;

    public DateFormatSavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * The base state must be read first so that readString starts at the format. This order has to
     * mirror writeToParcel.
     */
    public DateFormatSavedState(Parcel source) {
        super(source);
        this.format = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.format);
    }

    /**
     * Android uses CREATOR to rebuild this state from a parcel when the preference restores
     * itself.
     */
    public static final Parcelable.Creator<DateFormatSavedState> CREATOR = new Parcelable.Creator<DateFormatSavedState>() {
        @Override
        public DateFormatSavedState createFromParcel(Parcel in) {
            return new DateFormatSavedState(in);
        }

        @Override
        public DateFormatSavedState[] newArray(int size) {
            return new DateFormatSavedState[size];
        }
    };
}
