/*
 * Carries a string label through a Parcel after the fields BaseParcelable handles. The Parcel
 * constructor reads in the order writeToParcel writes, and CREATOR comes from
 * ParcelCreatorFactory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelParcelable extends BaseParcelable {
    public String label;

    public LabelParcelable(Parcel in) {
        super(in, 0);
        label = in.readString();
    }

    public LabelParcelable() {}

    @Override
    public final void writeToParcel(Parcel out, int i) {
        super.writeToParcel(out, i);
        out.writeString(label);
    }

    public static final Parcelable.Creator<LabelParcelable> CREATOR;
    static {
        CREATOR = new ParcelCreatorFactory((byte) 14);
    }
}
