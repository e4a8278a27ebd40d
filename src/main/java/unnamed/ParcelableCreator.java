/*
 * Decodes a safe-parcelable object from a parcel. Fields first scans the object header and maps
 * each field id to its offset, leaving the parcel just past the object. The getters then jump to a
 * field, read it and return to that end position. createFromParcel picks a class by kind and
 * passes the fields in constructor order, not field-id order, building every kind except 12 by
 * reflection on its class name in this package.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.HashMap;

/**
 * Reads the safe-parcelable layout written by ParcelWriter back into objects; kind picks the
 * class: 3 SyncStamp, 4 ParcelableConfig, 12 IntentCallbackParcel, 13 TaggedStringParcelable,
 * 14 ValueBundle, 21 ParcelableSetting, 26 ViewMapBundle.
 */
@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * The low 16 bits that the object header must carry; any other header is rejected before any
     * field is read.
     */
    private static final int OBJECT_HEADER = 20293;
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Fields f = new Fields(parcel);
        switch (kind) {
            case 3:
                // SyncStamp takes field 1, then field 3, then field 2, because argument order
                // follows the constructor; missing fields become 0.
                return create("SyncStamp", new Class<?>[]{long.class, long.class, int.class},
                        f.getLong(1, 0L), f.getLong(3, 0L), f.getInt(2, 0));
            case 4:
                // Fields 2 and 3 are ints standing for booleans; any nonzero value reads as true.
                return create("ParcelableConfig", new Class<?>[]{int.class, int.class, int.class, boolean.class, boolean.class},
                        f.getInt(1, 0), f.getInt(4, 0), f.getInt(5, 0), f.getInt(2, 0) != 0, f.getInt(3, 0) != 0);
            case 12:
                // Fields 2 to 8 are strings, 9 is an Intent read by its own creator, 10 a binder,
                // 11 a boolean and 12 a bundle; field 1 is not read.
                return new IntentCallbackParcel(f.getString(2), f.getString(3), f.getString(4), f.getString(5),
                        f.getString(6), f.getString(7), f.getString(8), (Intent) f.getParcelable(9, Intent.CREATOR),
                        f.getBinder(10), f.getInt(11, 0) != 0, f.getBundle(12));
            case 13:
                return create("TaggedStringParcelable", new Class<?>[]{String.class, int.class},
                        f.getString(1), f.getInt(2, 0));
            case 14:
                return create("ValueBundle", new Class<?>[]{Bundle.class}, f.getBundle(2));
            case 21:
                return create("ParcelableSetting", new Class<?>[]{String.class, int.class, String.class, boolean.class},
                        f.getString(1), f.getInt(3, 0), f.getString(4), f.getInt(2, 0) != 0);
            case 26:
                return create("ViewMapBundle", new Class<?>[]{IBinder.class, IBinder.class}, f.getBinder(1), f.getBinder(2));
            default:
                // Ad response parcels come only from the ads service, which the app does not bind.
                throw new UnsupportedOperationException("No parcel reader for kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 12) {
            return new IntentCallbackParcel[size];
        }
        // Other kinds get an array of the class that className names; if that class cannot be
        // loaded, a plain Object array is returned instead.
        try {
            return (Object[]) Array.newInstance(Class.forName(className()), size);
        } catch (ClassNotFoundException e) {
            return new Object[size];
        }
    }

    private String className() {
        switch (kind) {
            case 3:
                return "unnamed.SyncStamp";
            case 4:
                return "unnamed.ParcelableConfig";
            case 13:
                return "unnamed.TaggedStringParcelable";
            case 14:
                return "unnamed.ValueBundle";
            case 21:
                return "unnamed.ParcelableSetting";
            case 26:
                return "unnamed.ViewMapBundle";
            default:
                // Every kind without its own case maps here, including 12, but newArray handles 12
                // before it asks.
                return "unnamed.AdResponseParcel";
        }
    }

    /** Creates the parcelable of this kind with the constructor taking the read fields. */
    private Object create(String simpleName, Class<?>[] types, Object... args) {
        try {
            // Needs a public constructor with exactly these parameter types; a missing class or
            // constructor, or a constructor that throws, becomes an IllegalStateException.
            return Class.forName("unnamed." + simpleName).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + simpleName + " from a parcel", e);
        }
    }

    /** The fields of one object: field id to data position and size. */
    private static final class Fields {
        private final Parcel parcel;
        private final HashMap<Integer, int[]> positions = new HashMap<>();
        private final int end;

        Fields(Parcel parcel) {
            this.parcel = parcel;
            int header = parcel.readInt();
            // Only the low 16 bits are checked; the high half chooses between the short and long
            // size forms.
            if ((header & 0xFFFF) != OBJECT_HEADER) {
                throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
            }
            int size = readSize(header);
            int start = parcel.dataPosition();
            end = start + size;
            // end < start catches int overflow from a huge size, and end past dataSize catches a
            // size larger than the parcel.
            if (end < start || end > parcel.dataSize()) {
                throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
            }
            // Walks the field headers without decoding any payload, recording each id's start and
            // size and then skipping over it; a repeated id keeps its last position.
            while (parcel.dataPosition() < end) {
                int fieldHeader = parcel.readInt();
                int fieldSize = readSize(fieldHeader);
                int fieldStart = parcel.dataPosition();
                positions.put(fieldHeader & 0xFFFF, new int[]{fieldStart, fieldSize});
                parcel.setDataPosition(fieldStart + fieldSize);
            }
            // Puts the parcel after the object even if the last field's size ran past end.
            parcel.setDataPosition(end);
        }

        private int readSize(int header) {
            // Example: 0x00080001 is id 1 with 8 bytes, while 0xFFFF0002 is id 2 whose size is the
            // next int, which this call consumes.
            return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : parcel.readInt();
        }

        private boolean seek(int id) {
            int[] position = positions.get(id);
            // An absent id makes each getter return its fallback without moving the parcel.
            if (position == null) {
                return false;
            }
            parcel.setDataPosition(position[0]);
            return true;
        }

        /** Leaves the parcel after the object, where the next reader expects it. */
        private void done(int id) {
            // The id is not used; every read returns the parcel to the object's end.
            parcel.setDataPosition(end);
        }

        int getInt(int id, int fallback) {
            if (!seek(id)) {
                return fallback;
            }
            int value = parcel.readInt();
            done(id);
            return value;
        }

        long getLong(int id, long fallback) {
            if (!seek(id)) {
                return fallback;
            }
            long value = parcel.readLong();
            done(id);
            return value;
        }

        String getString(int id) {
            if (!seek(id)) {
                return null;
            }
            String value = parcel.readString();
            done(id);
            return value;
        }

        Bundle getBundle(int id) {
            if (!seek(id)) {
                return null;
            }
            // Bundle contents are resolved with the class loader that loaded Fields.
            Bundle value = parcel.readBundle(getClass().getClassLoader());
            done(id);
            return value;
        }

        IBinder getBinder(int id) {
            if (!seek(id)) {
                return null;
            }
            IBinder value = parcel.readStrongBinder();
            done(id);
            return value;
        }

        Object getParcelable(int id, Parcelable.Creator<?> creator) {
            if (!seek(id)) {
                return null;
            }
            // The creator reads from the field's start, and its own reads decide how many bytes it
            // consumes.
            Object value = creator.createFromParcel(parcel);
            done(id);
            return value;
        }
    }
}
