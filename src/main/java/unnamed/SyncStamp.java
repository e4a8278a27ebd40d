/*
 * An immutable record of a start time, an end time and a count, written as a header-framed parcel
 * object. The parcel order is start, count, end, while the constructor takes start, end, count.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SyncStamp extends NoContentsParcelable {
    public static final Parcelable.Creator<SyncStamp> CREATOR = new ParcelableCreator((byte) 3);
    public final long startTime;
    public final int count;
    public final long endTime;

    public SyncStamp(long startTime, long endTime, int syncCount) {
        this.startTime = startTime;
        this.count = syncCount;
        this.endTime = endTime;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        // Each header gives the field id and its byte size: 8 for a long, 4 for an int.
        ParcelWriter.writeHeader(dest, 1, 8);
        dest.writeLong(this.startTime);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.count);
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeLong(this.endTime);
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
