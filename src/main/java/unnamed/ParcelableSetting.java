/*
 * Parcelable setting with a name, label, priority and enabled flag, written to a parcel as
 * numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSetting extends NoContentsParcelable {
   public static final Parcelable.Creator<ParcelableSetting> CREATOR = new ParcelableCreator((byte) 21);
   public final boolean enabled;
   public final String label;
   public final String name;
   public final int priority;

   public ParcelableSetting(String name, int priority, String label, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
      this.priority = priority;
      this.label = label;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Writes fields 1 to 4 between beginHeader and finishHeader, in order name, enabled,
      // priority, label; the flag goes out as an int, 1 for true and 0 for false.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 1, this.name);
      ParcelWriter.writeFieldHeader(parcel, 2, 4);
      int enabledValue;
      if (this.enabled) {
         enabledValue = 1;
      } else {
         enabledValue = 0;
      }

      parcel.writeInt(enabledValue);
      ParcelWriter.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(this.priority);
      ParcelWriter.writeString(parcel, 4, this.label);
      ParcelWriter.finishHeader(parcel, header);
   }
}
