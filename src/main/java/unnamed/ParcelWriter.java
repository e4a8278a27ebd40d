/*
 * Builds safe-parcelable data, in which each field starts with an int whose low 16 bits are the
 * id. Either the high 16 bits hold the size, or they are all ones and a second int holds it.
 * Variable-size data reserves that second int, writes the payload and then goes back to fill in
 * the size. Begin and finish calls must therefore pair up in nested order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes objects in the "safe parcelable" layout: an object header (0xFFFF0000 | id, then the
 * size) and fields each preceded by a header holding the field id and its size. Null fields are
 * left out.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the header of field id with a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // 0xFFFF is kept for the long form, so sizes from 65535 up take two ints; for example, id
        // 2 with size 8 packs into the single int 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    /** Starts an object (or a variable-size field); returns the position of its data. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // Always uses the long form because the size is not known yet; the 0 is a placeholder.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned position is where the payload starts, four bytes after the placeholder.
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    /** Ends what beginObjectHeader started: writes its size. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder; for a payload from 100 to 132, the size 32 is written at
        // 96 and writing resumes at 132.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endObjectHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes nothing, not even a header, so its field id is simply absent from
        // the object.
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        // The parcelable writes its fields straight into the payload with no null marker; the
        // header's size bounds it.
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStringList(values);
        finishObjectHeader(parcel, start);
    }

    /** Writes parcelables: the count, then each as 0 (null) or 1, its size and its fields. */
    public static void writeObjectList(Parcel parcel, int id, List<?> values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeInt(values.size());
        for (Object value : values) {
            if (value == null) {
                parcel.writeInt(0);
                // A null element is the 0 marker alone, with no size.
                continue;
            }
            parcel.writeInt(1);
            // sizeAt marks this element's size placeholder, which is patched after writeToParcel
            // in the same way finishObjectHeader patches a field.
            int sizeAt = parcel.dataPosition();
            parcel.writeInt(0);
            int itemStart = parcel.dataPosition();
            ((Parcelable) value).writeToParcel(parcel, 0);
            int itemEnd = parcel.dataPosition();
            parcel.setDataPosition(sizeAt);
            parcel.writeInt(itemEnd - itemStart);
            parcel.setDataPosition(itemEnd);
        }
        finishObjectHeader(parcel, start);
    }

    public static void writeIntList(Parcel parcel, int id, List<Integer> values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        // The count comes first, then each int; a null element throws NullPointerException when it
        // is unboxed.
        parcel.writeInt(values.size());
        for (Integer value : values) {
            parcel.writeInt(value);
        }
        finishObjectHeader(parcel, start);
    }
}
