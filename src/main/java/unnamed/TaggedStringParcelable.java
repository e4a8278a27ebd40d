/*
 * A Parcelable pair of a name and a count, written as a two-field object; its CREATOR is a
 * ParcelableCreator built with selector 13.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedStringParcelable extends NoContentsParcelable {
    public static final Parcelable.Creator<TaggedStringParcelable> CREATOR;
    public final String name;
    public final int count;
    public TaggedStringParcelable(final String text, final int count) {
        final String s = "";
        String name = text;
        // A null text is stored as an empty string, so name is never null.
        if (text == null) {
            name = s;
        }
        this.name = name;
        this.count = count;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // Field 2 gets a header declaring 4 bytes before the raw int, which matches the single
        // writeInt that follows.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finishObject(parcel, header);
    }

    static {
        CREATOR = new ParcelableCreator((byte) 13);
    }
}
