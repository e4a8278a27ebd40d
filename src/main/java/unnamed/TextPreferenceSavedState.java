/*
 * Saves a preference's two strings and its flag in a Parcel and reads them back. The fields are
 * written after the superclass state and in a fixed order. CREATOR rebuilds the object through the
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/** Saved state of a title-and-content preference: content (first), title (second) and the highlight flag. */
public final class TextPreferenceSavedState extends AbsSavedState {

    public String first;
    public String second;
    public boolean highlighted;

    public TextPreferenceSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public TextPreferenceSavedState(Parcel source) {
        // The class loader lets the superclass state be read back; the fields must then be read in
        // exactly the order writeToParcel writes them, or they get swapped.
        super(source, TextPreferenceSavedState.class.getClassLoader());
        this.first = source.readString();
        this.second = source.readString();
        // Parcel has no boolean call here, so the flag travels as 1 or 0 and any non-zero int
        // reads as true.
        this.highlighted = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.first);
        dest.writeString(this.second);
        dest.writeInt(this.highlighted ? 1 : 0);
    }

    public static final Parcelable.Creator<TextPreferenceSavedState> CREATOR = new Parcelable.Creator<TextPreferenceSavedState>() {
        @Override
        public TextPreferenceSavedState createFromParcel(Parcel in) {
            return new TextPreferenceSavedState(in);
        }

        @Override
        public TextPreferenceSavedState[] newArray(int size) {
            return new TextPreferenceSavedState[size];
        }
    };
}
