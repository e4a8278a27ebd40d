package unnamed;

import android.os.Parcelable;

/** A parcelable written in the safe-parcelable layout. */
public interface SafeParcelable extends Parcelable {
}
