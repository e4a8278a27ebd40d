/*
 * Stores a parent Parcelable as superState and uses the shared EMPTY_STATE object to mark "no
 * parent". The Parcel constructor turns a null read into that marker. The Parcelable constructor
 * turns the marker back into null and rejects a real null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptyStateMarker EMPTY_STATE;
    public static final Parcelable.Creator<BaseSavedState> CREATOR;
    public final Parcelable superState;

    static {
        EmptyStateMarker emptyStateMarker = new EmptyStateMarker();
        EMPTY_STATE = emptyStateMarker;
        CREATOR = new StateCreator((byte) 0);
    }

    public BaseSavedState() {
        this.superState = null;
    }

    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A null read becomes EMPTY_STATE, so superState is never null after reading from a
        // parcel.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            Logger2.l("superState must not be null");
            // Throwing null raises a NullPointerException once Logger2.l has been called.
            throw null;
        }
        // Passing EMPTY_STATE stores null, the reverse of the mapping in the Parcel constructor.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }
}
