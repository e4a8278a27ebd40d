/*
 * Carries a search list preference's string value across a saved-state round trip: writeToParcel
 * writes the superclass state and then the value, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/** Saved state of a search list preference: its current value. */
public final class SearchListSavedState extends AbsSavedState {

    public String value;

    /**
     * Starts from the empty superclass state; value stays null until set.
     */
    public SearchListSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public SearchListSavedState(Parcel source) {
        super(source, SearchListSavedState.class.getClassLoader());
        // Must be read after the superclass state, mirroring writeToParcel's order; swapping
        // either side would misread the parcel.
        this.value = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
    }

    public static final Parcelable.Creator<SearchListSavedState> CREATOR = new Parcelable.Creator<SearchListSavedState>() {
        @Override
        public SearchListSavedState createFromParcel(Parcel in) {
            return new SearchListSavedState(in);
        }

        @Override
        public SearchListSavedState[] newArray(int size) {
            return new SearchListSavedState[size];
        }
    };
}
