/*
 * Parcelable holding a list of integer ids. writeToParcel writes the list as field 1 inside an
 * object header, and CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableIntList extends NoContentsParcelable {
    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelCreator((byte) 13);
    public final List ids;

    public ParcelableIntList(ArrayList ids) {
        this.ids = ids;
    }

    public static ParcelableIntList of(ApiItem... items) {
        ArrayList list = new ArrayList(1);
        // Only the first item's id is kept, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        list.add(Integer.valueOf(items[0].id));
        return new ParcelableIntList(list);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must go back to endObjectHeader, which closes the object
        // around the list.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeIntList(parcel, 1, this.ids);
        ParcelWriter.endObjectHeader(parcel, beginObjectHeader);
    }
}
