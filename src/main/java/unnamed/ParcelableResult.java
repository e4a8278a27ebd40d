/*
 * Writes its three fields to a Parcel as numbered fields 1, 2 and 3 inside a header opened by
 * cs2.I and closed by cs2.M; the int follows a cs2.E header of size 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends i0 {
   public static final Parcelable.Creator<ParcelableResult> CREATOR = new y74((byte)26);
   public final int statusCode;
   public final String message;
   public final String detail;

   public ParcelableResult(int statusCode, String message, String detail) {
      this.statusCode = statusCode;
      this.message = message;
      this.detail = detail;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerPosition = cs2.I(parcel, 20293);
      cs2.E(parcel, 1, 4);
      parcel.writeInt(this.statusCode);
      cs2.x(parcel, 2, this.message);
      cs2.x(parcel, 3, this.detail);
      cs2.M(parcel, headerPosition);
   }
}
