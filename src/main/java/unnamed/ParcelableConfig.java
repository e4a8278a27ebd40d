/*
 * Parcelable holding five settings, written as tagged fields with ids 1 to 5 inside an object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends NoContentsParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableCreator((byte)4);
    public final int version;
    public final boolean enabled;
    public final boolean visible;
    public final int level;
    public final int count;

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The position returned here must be passed to finishObjectHeader once all fields are
        // written.
        final int start = ParcelWriter.beginObjectHeader(dest, 20293);
        // Each field is preceded by its id and a 4-byte size. The ids are version 1, enabled 2,
        // visible 3, level 4 and count 5, and the reader must use the same ids.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);
        ParcelWriter.writeHeader(dest, 2, 4);
        // Booleans travel as ints, 1 for true and 0 for false.
        final int enabled = this.enabled ? 1 : 0;
        dest.writeInt(enabled);
        ParcelWriter.writeHeader(dest, 3, 4);
        final int visible = this.visible ? 1 : 0;
        dest.writeInt(visible);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.level);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.count);
        ParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * The parameter order differs from the field ids: the two booleans come last here, but are
     * fields 2 and 3 in the parcel.
     */
    public ParcelableConfig(final int version, final int level, final int count, final boolean enabled, final boolean visible) {
        this.version = version;
        this.enabled = enabled;
        this.visible = visible;
        this.level = level;
        this.count = count;
    }
}
