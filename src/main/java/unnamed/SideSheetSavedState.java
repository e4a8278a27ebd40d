/*
 * Carries a side sheet's state int across a Parcel. On save it is built from a SideSheetBehavior;
 * on restore CREATOR rebuilds it from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator((byte) 7);
    public final int sideSheetState;

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        // Starting from EMPTY_STATE means no parent view state is kept; only the behavior's state
        // field is captured.
        this.sideSheetState = sideSheetBehavior.state;
    }

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The int is read after the base class has consumed its part, mirroring writeToParcel,
        // which writes it after super.
        this.sideSheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.sideSheetState);
    }
}
