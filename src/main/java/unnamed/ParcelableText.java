/*
 * A Parcelable that holds one string. The base class's fields are written first and the text after
 * them, and the parcel constructor reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableText extends BaseParcelable {
    public String text;
    public static final Parcelable.Creator<ParcelableText> CREATOR = new ParcelCreatorFactory((byte) 3);

    public ParcelableText(Parcel parcel) {
        super(parcel, 0);
        this.text = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.text);
    }

    public ParcelableText() {}
}
