/*
 * Packs a request code, two binders, a PendingIntent and a package name into a Parcel as one
 * object. The object is framed by ParcelWriter.beginObject and endObject, and each value carries
 * its own field number; CREATOR supplies the reading side.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderPendingIntent extends NoContentsParcelable {
    public static final Parcelable.Creator<BinderPendingIntent> CREATOR =
            new ParcelableCreator2((byte) 13);
    public final int code;
    public final IBinder clientBinder;
    public final IBinder serviceBinder;
    public final PendingIntent pendingIntent;
    public final String packageName;
    
    
    public BinderPendingIntent(int code, IBinder clientBinder, IBinder serviceBinder, PendingIntent pendingIntent,
                        String packageName) {
        this.code = code;
        this.clientBinder = clientBinder;
        this.serviceBinder = serviceBinder;
        this.pendingIntent = pendingIntent;
        this.packageName = packageName;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is handed back to endObject once every field is written, so
        // no field write may come after that call.
        int headerPosition = ParcelWriter.beginObject(dest, 20293);
        // Field 1 is written by hand as a header followed by the raw int instead of through a
        // typed helper, and the field numbers jump from 4 to 6.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(code);
        ParcelWriter.writeBinder(dest, 2, clientBinder);
        ParcelWriter.writeBinder(dest, 3, serviceBinder);
        ParcelWriter.writeParcelable(dest, 4, pendingIntent, flags);
        ParcelWriter.writeString(dest, 6, packageName);
        ParcelWriter.endObject(dest, headerPosition);
    }
}
