/*
 * Parcelable that adds a message string to BaseParcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelCreatorFactory((byte)11);
    public String message;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the parcel constructor reads it first, so the string is
        // always last in both directions.
        super.writeToParcel(dest, flags);
        dest.writeString(this.message);
    }

    public ParcelableItem() {
    }

    public ParcelableItem(Parcel in) {
        super(in, 0);
        this.message = in.readString();
    }
}
