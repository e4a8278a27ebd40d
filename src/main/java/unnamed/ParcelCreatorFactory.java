/*
 * Both methods branch on kind in the same way, so the array type always matches the objects that
 * are created.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates the saved view states from a parcel: kind 3 text, 11 item message, 14 label. */
@SuppressWarnings("rawtypes")
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreatorFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 3:
                return new ParcelableText(in);
            case 11:
                return new ParcelableItem(in);
            // Every kind other than 3 and 11 reads a LabelParcelable, not only kind 14.
            default:
                return new LabelParcelable(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new ParcelableText[size];
            case 11:
                return new ParcelableItem[size];
            default:
                return new LabelParcelable[size];
        }
    }
}
