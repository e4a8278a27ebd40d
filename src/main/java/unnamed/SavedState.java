/*
 * Saved view state that adds one enabled flag after the parent's fields in a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends i {
    public static final Parcelable.Creator<SavedState> CREATOR = new h((byte) 5);
    public boolean enabled;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        boolean z = false;
        // Only the stored value 1 reads as true; every other int gives false.
        if (parcel.readInt() == 1) {
            z = true;
        }
        this.enabled = z;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after super's data, the same order the Parcel constructor reads it back in.
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    /**
     * enabled is left at its default false here.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
