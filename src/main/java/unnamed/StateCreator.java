/*
 * Parcelable creator for the base saved state. It reads one parcelable, requires it to be null,
 * and returns the shared EMPTY_STATE instead of creating a new object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads BaseSavedState.EMPTY_STATE back: the only state of the base class, written with a null
 * parent.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<BaseSavedState> {
    public final byte kind;

    public StateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Returning the shared constant only fits when no parent state was written.
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY_STATE;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public BaseSavedState[] newArray(int size) {
        return new BaseSavedState[size];
    }
}
