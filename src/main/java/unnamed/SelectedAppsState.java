/*
 * Carries the selected package names of a multi-app list preference across a saved-state round
 * trip, writing the superclass state and then the names as a string list, and reading them back in
 * that order into a HashSet.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Saved state of a multi-app list preference: the selected package names. */
public final class SelectedAppsState extends AbsSavedState {

    /**
     * Raw set of package-name strings; writeToParcel copies it into an ArrayList, so it must be
     * set before saving.
     */
    public Set selectedApps;

    public SelectedAppsState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public SelectedAppsState(Parcel source) {
        super(source, SelectedAppsState.class.getClassLoader());
        // Duplicates collapse into the set, and the order read from the parcel is not kept.
        this.selectedApps = new HashSet<>(source.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(new ArrayList<String>(this.selectedApps));
    }

    public static final Parcelable.Creator<SelectedAppsState> CREATOR = new Parcelable.Creator<SelectedAppsState>() {
        @Override
        public SelectedAppsState createFromParcel(Parcel in) {
            return new SelectedAppsState(in);
        }

        @Override
        public SelectedAppsState[] newArray(int size) {
            return new SelectedAppsState[size];
        }
    };
}
