package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of saved view states: keeps the superclass state, written first and read back first.
 */
public abstract class BaseParcelable implements Parcelable {
    public final Parcelable superState;

    protected BaseParcelable() {
        this.superState = null;
    }

    protected BaseParcelable(Parcelable superState) {
        this.superState = superState;
    }

    protected BaseParcelable(Parcel in, int flags) {
        this.superState = in.readParcelable(getClass().getClassLoader());
    }

    /** The superclass state this state was saved with (null when it was made without one). */
    public Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }
}
