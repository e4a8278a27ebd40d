/*
 * Serializes three boolean flags into a Parcel as a framed object whose fields 2, 3 and 4 each
 * hold a 4-byte int of 1 or 0. The flags are fixed at construction, either passed directly or
 * copied from a FlagsBuilder. Reading back goes through the shared CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanTriple extends NoContentsParcelable {
    public static final Parcelable.Creator<BooleanTriple> CREATOR = new ParcelableCreator2((byte) 24);
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    public BooleanTriple(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    /**
     * Copies the builder's three flags in the same first, second, third order as the main
     * constructor.
     */
    public BooleanTriple(FlagsBuilder builder) {
        this(builder.firstFlag, builder.secondFlag, builder.thirdFlag);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Starts at 0 so thirdFlag uses the same 1-or-0 encoding as the two fields before it.
        int thirdValue = 0;
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Fields 2 to 4, each written as a 4-byte int
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        if (this.thirdFlag) {
            thirdValue = 1;
        }
        parcel.writeInt(thirdValue);
        // Called last, after all three fields, with the position that beginObject returned.
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
