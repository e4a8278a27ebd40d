/*
 * Parcelable that pairs a tag string with a payload message and is read back through a
 * ParcelableCreator2 in mode 1. writeToParcel writes the payload as field 2 and the tag as field 3
 * between beginHeader and finishHeader, passing back the position beginHeader returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedParcelable extends NoContentsParcelable {

  public final PayloadMessage payload;
  public final String tag;

  public static final Parcelable.Creator<TaggedParcelable> CREATOR =
      new ParcelableCreator2((byte) 1);

  public TaggedParcelable(String tag, PayloadMessage payload) {
    this.payload = payload;
    this.tag = tag;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int header = ParcelWriter.beginHeader(dest, 20293);
    ParcelWriter.writeParcelable(dest, 2, payload, flags);
    ParcelWriter.writeString(dest, 3, tag);
    ParcelWriter.finishHeader(dest, header);
  }
}
