/*
 * Static helpers that follow AIDL parcel conventions: optional parcelables get a leading presence
 * int, and interfaces are flattened to their binder. The same-named wrappers each delegate to one
 * implementation. A reader must call the read helpers in the same order the writer called the
 * write helpers.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading and writing of parcels the way AIDL stubs do: typed objects are preceded by an int
 * that is 0 for null; interfaces go as strong binders.
 */
public final class ParcelUtils {
    /**
     * Both fields hold the same class loader.
     */
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();
    public static final ClassLoader classLoader = CLASS_LOADER;

    private ParcelUtils() {
    }

    public static void writeParcelable(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
        } else if (value instanceof Parcelable) {
            // 1 marks a present value; readParcelable reads this marker before it hands the parcel
            // to the creator.
            parcel.writeInt(1);
            ((Parcelable) value).writeToParcel(parcel, 0);
        } else {
            // A value that is not Parcelable goes out as a strong binder alone, with no marker int
            // before it.
            writeInterface(parcel, value);
        }
    }

    public static void writeValue(Parcel parcel, Object value) {
        writeParcelable(parcel, value);
    }

    public static void writeInterface(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeStrongBinder(null);
        } else if (value instanceof IBinder) {
            parcel.writeStrongBinder((IBinder) value);
        } else if (value instanceof IInterface) {
            parcel.writeStrongBinder(((IInterface) value).asBinder());
        } else {
            // A value that is neither a binder nor an interface is rejected rather than written.
            throw new IllegalArgumentException("Not a binder interface: " + value.getClass().getName());
        }
    }

    public static void writeStrongInterface(Parcel parcel, Object value) {
        writeInterface(parcel, value);
    }

    public static void writeBinder(Parcel parcel, Object value) {
        writeInterface(parcel, value);
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A 0 marker yields null without calling the creator; any other value passes the bytes
        // that follow to the creator.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static Object readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static Object readTyped(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    /**
     * Throws when unread data is left in the parcel.
     */
    public static void enforceNoDataAvail(Parcel parcel) {
        // dataAvail counts the bytes between the read position and the end; any bytes left over
        // mean the reads did not cover the whole layout.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new android.os.BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void checkNoDataAvail(Parcel parcel) {
        enforceNoDataAvail(parcel);
    }

    public static void checkConsumed(Parcel parcel) {
        enforceNoDataAvail(parcel);
    }

    public static void verifyEnd(Parcel parcel) {
        enforceNoDataAvail(parcel);
    }
}
