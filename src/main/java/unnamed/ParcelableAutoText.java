/*
 * Saved view state that carries one string on top of the superclass state; the parcel constructor
 * reads back exactly what writeToParcel wrote, superclass state first and then the text.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/** Saved state of an auto-complete text preference: its text. */
public final class ParcelableAutoText extends AbsSavedState {

    public String text;

    public ParcelableAutoText() {
        // EMPTY_STATE stands for having no parent state.
        super(AbsSavedState.EMPTY_STATE);
    }

    public ParcelableAutoText(Parcel source) {
        super(source, ParcelableAutoText.class.getClassLoader());
        // Must come after the superclass read, mirroring the write order; a null text is restored
        // as null.
        this.text = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    public static final Parcelable.Creator<ParcelableAutoText> CREATOR = new Parcelable.Creator<ParcelableAutoText>() {
        @Override
        public ParcelableAutoText createFromParcel(Parcel in) {
            return new ParcelableAutoText(in);
        }

        @Override
        public ParcelableAutoText[] newArray(int size) {
            return new ParcelableAutoText[size];
        }
    };
}
